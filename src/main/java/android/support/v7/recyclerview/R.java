package android.support.v7.recyclerview;

/**
 * Resource id holder; values must match the ids the resource tables were built with, so edit them
 * only together with those tables.
 */
public final class R
{
	/**
	 * Dimension resource ids.
	 */
	public static final class dimen
	{
		public static final int compat_button_inset_horizontal_material = 0x7F090065;

		public static final int compat_button_inset_vertical_material = 0x7F090066;

		public static final int compat_button_padding_horizontal_material = 0x7F090067;

		public static final int compat_button_padding_vertical_material = 0x7F090068;

		public static final int compat_control_corner_material = 0x7F090069;

		public static final int fastscroll_default_thickness = 0x7F090097;

		public static final int fastscroll_margin = 0x7F090098;

		public static final int fastscroll_minimum_range = 0x7F090099;

		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7F0900A1;

		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7F0900A2;

		public static final int item_touch_helper_swipe_escape_velocity = 0x7F0900A3;

		public static final int notification_action_icon_size = 0x7F0900A4;

		public static final int notification_action_text_size = 0x7F0900A5;

		public static final int notification_big_circle_margin = 0x7F0900A6;

		public static final int notification_content_margin_start = 0x7F09001B;

		public static final int notification_large_icon_height = 0x7F0900A7;

		public static final int notification_large_icon_width = 0x7F0900A8;

		public static final int notification_main_column_padding_top = 0x7F09001C;

		public static final int notification_media_narrow_margin = 0x7F09001D;

		public static final int notification_right_icon_size = 0x7F0900A9;

		public static final int notification_right_side_padding_top = 0x7F090019;

		public static final int notification_small_icon_background_padding = 0x7F0900AA;

		public static final int notification_small_icon_size_as_large = 0x7F0900AB;

		public static final int notification_subtext_size = 0x7F0900AC;

		public static final int notification_top_pad = 0x7F0900AD;

		public static final int notification_top_pad_large_text = 0x7F0900AE;
	}

	/**
	 * Styleable attribute arrays and the indices into them.
	 */
	public static final class styleable
	{
		/**
		 * Attribute ids in the order the index constants below expect; an index names a position
		 * in this array, not an attribute id.
		 */
		public static final int CoordinatorLayout[] = {
				0x7F0100F0, 0x7F0100F1
		};

		/**
		 * Entry 0 is a framework attribute (0x01 package) and the rest are app attributes; index
		 * constants in the Layout group refer to these positions.
		 */
		public static final int CoordinatorLayout_Layout[] = {
				0x10100B3, 0x7F0100F2, 0x7F0100F3, 0x7F0100F4, 0x7F0100F5, 0x7F0100F6, 0x7F0100F7
		};

		/**
		 * Index 0 selects 0x10100B3, the first entry of CoordinatorLayout_Layout.
		 */
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x00000000;

		public static final int CoordinatorLayout_Layout_layout_anchor = 0x00000002;

		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x00000004;

		/**
		 * Indices are positional, so layout_behavior is 1 even though it sorts after layout_anchor
		 * by name.
		 */
		public static final int CoordinatorLayout_Layout_layout_behavior = 0x00000001;

		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x00000006;

		public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x00000005;

		public static final int CoordinatorLayout_Layout_layout_keyline = 0x00000003;

		public static final int CoordinatorLayout_keylines = 0x00000000;

		public static final int CoordinatorLayout_statusBarBackground = 0x00000001;

		public static final int FontFamily[] = {
				0x7F01010A, 0x7F01010B, 0x7F01010C, 0x7F01010D, 0x7F01010E, 0x7F01010F
		};

		/**
		 * The first three entries are framework attributes and the last three app attributes; the
		 * app and android variants of font, weight and style hold separate slots.
		 */
		public static final int FontFamilyFont[] = {
				0x1010532, 0x1010533, 0x101053F, 0x7F010110, 0x7F010111, 0x7F010112
		};

		public static final int FontFamilyFont_android_font = 0x00000000;

		/**
		 * Index 2 selects 0x101053F, while FontFamilyFont_fontStyle at 3 selects 0x7F010110.
		 */
		public static final int FontFamilyFont_android_fontStyle = 0x00000002;

		public static final int FontFamilyFont_android_fontWeight = 0x00000001;

		public static final int FontFamilyFont_font = 0x00000004;

		public static final int FontFamilyFont_fontStyle = 0x00000003;

		public static final int FontFamilyFont_fontWeight = 0x00000005;

		public static final int FontFamily_fontProviderAuthority = 0x00000000;

		public static final int FontFamily_fontProviderCerts = 0x00000003;

		public static final int FontFamily_fontProviderFetchStrategy = 0x00000004;

		public static final int FontFamily_fontProviderFetchTimeout = 0x00000005;

		public static final int FontFamily_fontProviderPackage = 0x00000001;

		public static final int FontFamily_fontProviderQuery = 0x00000002;

		/**
		 * Eleven entries, so valid indices run from 0 to 10;
		 * RecyclerView_fastScrollHorizontalTrackDrawable at 0x0A is the last.
		 */
		public static final int RecyclerView[] = {
				0x10100C4, 0x10100F1, 0x7F010132, 0x7F010133, 0x7F010134, 0x7F010135,
				0x7F010136, 0x7F010137, 0x7F010138, 0x7F010139, 0x7F01013A
		};

		/**
		 * Index 1 selects 0x10100F1, the second framework entry; orientation at 0 selects
		 * 0x10100C4.
		 */
		public static final int RecyclerView_android_descendantFocusability = 0x00000001;

		public static final int RecyclerView_android_orientation = 0x00000000;

		public static final int RecyclerView_fastScrollEnabled = 0x00000006;

		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000009;

		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x0000000A;

		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000007;

		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000008;

		public static final int RecyclerView_layoutManager = 0x00000002;

		public static final int RecyclerView_reverseLayout = 0x00000004;

		public static final int RecyclerView_spanCount = 0x00000003;

		public static final int RecyclerView_stackFromEnd = 0x00000005;
	}
}

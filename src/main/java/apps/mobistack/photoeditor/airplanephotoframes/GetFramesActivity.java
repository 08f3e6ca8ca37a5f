/*
 * Fetches pages of frame entries from a server and lists them in a RecyclerView that keeps loading
 * as it scrolls. loadFrames posts the package name, page number, frame type "0" and account name
 * to MainActivity.baseUrl. A success response turns each entry in "frames" into a FrameItem
 * appended to frames and advances page, and refreshAdapter then copies all of frames into items,
 * the list the FrameAdapter shows. When the adapter's load-more callback fires, a null loading row
 * is appended; four seconds later it is removed and the next page is requested. Both back paths
 * clear the lists and finish with RESULT_OK.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import apps.mobistack.photoeditor.airplanephotoframes.ConnectionDetector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFramesActivity extends AppCompatActivity
{
	FrameAdapter		adapter;
	RecyclerView		recyclerView;
	private List<Object>	items			= new ArrayList<Object>( );
	/**
	 * Held by this activity, so a recreated screen, which asks for page 0 again, starts empty; it
	 * is also cleared on back and on imgBack.
	 */
	public ArrayList<FrameItem>	frames			= new ArrayList<FrameItem>( );
	ConnectionDetector	connectionDetector	= null;
	LinearLayout		loadingView		= null;
	String lastFrameId="";
	String pendingUrl="";
	
	/**
	 * This prefix is joined to each decrypted frame path. It is built from MainActivity.urlPrefix
	 * and the folder string resource.
	 */
	String framesFolder;
	/**
	 * The next page to ask for. It starts at 0 and moves forward only when a response carries at
	 * least one frame.
	 */
	int page=0;
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		try
		{
			setContentView( R.layout.activity_get_frames );
			LinearLayout llAds = (LinearLayout) this.findViewById( R.id.llAds );
			MainActivity.adManager.showNextBanner( llAds );
			findViewById( R.id.imgBack ).setOnClickListener( new View.OnClickListener( )
			{
				@Override
				public void onClick( View v )
				{
					frames.clear( );
					items.clear( );
					Intent intent1 = new Intent( );
					setResult( RESULT_OK, intent1 );
					finish( );
				}
			} );
			loadingView = (LinearLayout) findViewById( R.id.loadingview );
			recyclerView = (RecyclerView) findViewById( R.id.recycler_view );
			recyclerView.setHasFixedSize( false );
			
			framesFolder = ( MainActivity.urlPrefix + getResources( ).getString( R.string.folder ) );
			connectionDetector = new ConnectionDetector( this );
			// With no connection, no request is sent and the no-internet view stays visible;
			// nothing here retries later.
			if ( connectionDetector.isConnected( ) )
			{
				findViewById( R.id.llNoInternet ).setVisibility( View.GONE );
				loadFrames( page );
			}
			
			LinearLayoutManager mLayoutManager = new LinearLayoutManager( this );
			recyclerView.setLayoutManager( mLayoutManager );
			adapter = new FrameAdapter( this, items, true, recyclerView );
			recyclerView.setAdapter( adapter );
			
			adapter.setLoadMoreListener( new AdLoadCallback( )
			{
				@Override
				public void execute( )
				{
					// A null entry stands for the loading row
					items.add( null );
					adapter.notifyItemInserted( items.size( ) - 1 );
					// After 4000 ms the loading row is removed, if a page's answer has not already
					// rebuilt items without it, and the next page is requested.
					new Handler( ).postDelayed( new Runnable( )
					{

						@Override
						public void run( )
						{
							if ( items.size( ) > 0 )
							{
								if ( items.get( items.size( ) - 1 ) == null )
								{
									items.remove( items.size( ) - 1 );
									// After the removal, items.size() equals the removed row's
									// index. For example, with [a, b, null] the null at index 2 is
									// removed and position 2 is notified.
									adapter.notifyItemRemoved( items.size( ) );
								}
								// The last frame's key is kept in lastFrameId, but the request
								// below sends page, not this key.
								FrameItem item = frames.get( frames.size( ) - 1 );
								lastFrameId = item.getKey( );
								loadFrames( page );
								adapter.notifyDataSetChanged( );
								// resetLoading is called after every delayed request, whether or
								// not that page brings new frames.
								adapter.resetLoading( );
							}
						}
					}, 4000 );

				}
			} );
			
		}
		catch ( Exception ex )
		{
			ex.printStackTrace( );
		}
	}
	
	/**
	 * The answer arrives later through the listener. _page is final so the callback can derive the
	 * next page from the page this request asked for, not from the field, which may have changed
	 * meanwhile.
	 */
	void loadFrames( final int _page )
	{
		try
		{
			AndroidNetworking.post( MainActivity.baseUrl.trim( ) )
					.addBodyParameter( "package_name", getPackageName( ) )
					.addBodyParameter( "last_page", String.valueOf( _page ) )
					.addBodyParameter( "frame_type", "0" )
					.addBodyParameter( "pub_name", getResources( ).getString( R.string.account_name ) )
					.setPriority( Priority.IMMEDIATE )
					.build( )
					.getAsJSONObject( new JSONObjectRequestListener( )
			{
				@Override
				public void onResponse( JSONObject response )
				{
					if ( response != null )
					{
						try
						{
							int isSuccess = response.getInt( "success" );
							if ( isSuccess == 1 )
							{
								JSONArray array = response.getJSONArray( "frames" );
								if ( array != null )
								{
									if ( array.length( ) != 0 )
									{
										// For example, a request for page 2 that returns 10 frames
										// sets page to 3. An empty array leaves page at 2, so the
										// next load-more asks for page 2 again.
										page = _page + 1;
										for ( int i = 0; i < array.length( ); i++ )
										{
											JSONObject object = array.getJSONObject( i );
											FrameItem frame = new FrameItem( );
											frame.setKey( object.getString( "frame_id" ) );
											frame.setName( object.getString( "frame_name" ) );
											String path = object.getString( "frame_path" );
											// The stored path text is passed through
											// MainActivity.decoder.decrypt and turned into a
											// String. It is then trimmed and appended to
											// framesFolder.
											path = new String( MainActivity.decoder.decrypt( path ) );
											frame.setFilePath( framesFolder + path.trim( ) );
											frames.add( frame );
										}
										// The refresh runs once per page, after every entry is
										// parsed. A JSON error partway through the array keeps the
										// frames already added but skips this refresh.
										refreshAdapter( );
									}
								}
							}
							else if ( isSuccess == 0 )
							{
								// Only success values 1 and 0 are handled; any other value is
								// ignored without a message.
								Toast.makeText( getApplicationContext( ), response.getString( "msg" ), Toast.LENGTH_LONG ).show( );
							}
						}
						catch ( JSONException e )
						{
							e.printStackTrace( );
						}
						catch ( Exception e )
						{
							e.printStackTrace( );
						}
					}
				}
				
				@Override
				public void onError( ANError response )
				{
					// A failed request only shows a toast. page is unchanged, so the next
					// load-more asks for the same page.
					Toast.makeText( getApplicationContext( ), "Failed to load frames", Toast.LENGTH_LONG ).show( );
				}
			} );
		}
		catch ( Exception e )
		{
			e.printStackTrace( );
		}
	}
	
	void refreshAdapter( )
	{
		try
		{
			if ( frames.size( ) > 0 )
			{
				// items is rebuilt in full from frames for every page, so its rows match frames in
				// order and any loading row is dropped. An empty frames list leaves items as it
				// was.
				items.clear( );
				for ( int i = 0;i < frames.size( ); i++ )
				{
					items.add( frames.get( i ) );
				}
				adapter.notifyDataSetChanged( );
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace( );
		}
	}

	@Override
	public void onBackPressed( )
	{
		// The result is set before super finishes, so the caller receives it.
		setResult( RESULT_OK, new Intent( ) );
		super.onBackPressed( );
		// The lists are cleared after super.onBackPressed has already started finishing the
		// activity.
		frames.clear( );
		items.clear( );
		finish( );
	}
}

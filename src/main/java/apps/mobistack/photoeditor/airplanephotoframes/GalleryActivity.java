/*
 * Lists the entries in the app's folder on external storage in a vertical RecyclerView, and a tap
 * on one opens ShareActivity with every path and name plus the tapped position. LoadFilesTask
 * reads the folder on a background thread into the shared static galleryFiles and into the
 * parallel filePaths and fileNames arrays. Back on the UI thread it appends galleryFiles to items,
 * the list the FrameAdapter was built on, and notifies the adapter. A load runs in onCreate and
 * again whenever ShareActivity returns with request code 5. Both the arrays sent to ShareActivity
 * and the adapter rows come from the same sorted fileArray, so they share one order.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GalleryActivity extends AppCompatActivity
{
	File				appDir;
	FrameAdapter		adapter;
	RecyclerView		recyclerView;
	private String[ ]	filePaths;
	private String[ ]	fileNames;
	private File[ ]		fileArray;

	/**
	 * Fills galleryFiles off the UI thread, then copies it into items and refreshes the adapter on
	 * the UI thread.
	 */
	public class LoadFilesTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground( Void... params )
		{
			try
			{

				if ( !Environment.getExternalStorageState( ).equals( Environment.MEDIA_MOUNTED ) )
				{
					// Toasts must be shown from the UI thread
					runOnUiThread( new Runnable( )
					{
						@Override
						public void run( )
						{
							Toast.makeText( GalleryActivity.this, "Error! No SDCARD Found!", Toast.LENGTH_LONG ).show( );
						}
					} );
				}
				else
				{
					appDir = new File( Environment.getExternalStorageDirectory( ) + getResources( ).getString( R.string.app_file_path ) );
					if ( !appDir.exists( ) )
					{
						appDir.mkdirs( );
					}
				}

				if ( appDir.isDirectory( ) )
				{
					// listFiles returns every entry in the folder, subfolders included, and each
					// one becomes a row.
					fileArray = appDir.listFiles( );
					// Newest names first
					Arrays.sort( fileArray, Collections.reverseOrder( ) );

					// Both arrays are sized from fileArray, so index i in filePaths, fileNames and
					// galleryFiles names the same file; ShareActivity uses the tapped row position
					// as that index.
					filePaths = new String[fileArray.length];
					fileNames = new String[fileArray.length];

					// galleryFiles is static and shared, so it is cleared on every load; items, which
					// the adapter reads, is cleared only by reloadFiles.
					galleryFiles.clear( );
					for ( int i = 0; i < fileArray.length; i++ )
					{

						filePaths[i] = fileArray[i].getAbsolutePath( );
						fileNames[i] = fileArray[i].getName( );
						FrameItem frameItem = new FrameItem( );
						frameItem.setFilePath( filePaths[i] );
						frameItem.setName( fileNames[i] );
						galleryFiles.add( frameItem );
					}
				}
			}
			catch ( Exception e )
			{
				e.printStackTrace( );
			}
			return null;
		}

		@Override
		protected void onPreExecute( )
		{
			super.onPreExecute( );
		}

		@Override
		protected void onPostExecute( Void param )
		{
			// onPostExecute runs on the UI thread once the background work ends, and only forwards
			// to onLoadFinished.
			this.onLoadFinished( param );
		}

		protected void onLoadFinished( Void result )
		{
			super.onPostExecute( result );
			// Runs on the UI thread, so the adapter's items change only here; an empty list
			// leaves the adapter untouched.
			items.addAll( galleryFiles );
			onFilesLoaded( galleryFiles );
		}
	}

	Toolbar					toolbar;
	GalleryActivity.LoadFilesTask	loadTask;
	public static ArrayList<FrameItem>	galleryFiles	= new ArrayList<FrameItem>( );
	private List<Object>	items			= new ArrayList<Object>( );

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		// The no-title feature and the fullscreen flags are requested before super.onCreate and
		// setContentView, because window features must be set before content is added.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow( ).setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_gallery );
		LinearLayout llAds = (LinearLayout) this.findViewById( R.id.llAds );
		MainActivity.adManager.showNextBanner( llAds );
		toolbar = (Toolbar) findViewById( R.id.tool_bar );
		toolbar.setTitleTextColor( Color.WHITE );
		setSupportActionBar( toolbar );
		getSupportActionBar( ).setTitle( "Gallery" );
		getSupportActionBar( ).setDisplayHomeAsUpEnabled( true );
		// The task starts before the adapter exists. Its onPostExecute runs on the UI thread,
		// which is busy with onCreate until it returns, so adapter is set by the time
		// onLoadFinished notifies it.
		loadTask = new GalleryActivity.LoadFilesTask( );
		loadTask.execute( );
		recyclerView = (RecyclerView) findViewById( R.id.recycler_view );
		recyclerView.setHasFixedSize( true );
		LinearLayoutManager mLayoutManager = new LinearLayoutManager( this );
		recyclerView.setLayoutManager( mLayoutManager );
		adapter = new FrameAdapter( this, items, false, true );
		recyclerView.setAdapter( adapter );

		recyclerView.addOnItemTouchListener( new RecyclerTouchListener( getApplicationContext( ), recyclerView, new RecyclerTouchListener.OnItemClickListener( )
		{
			@Override
			public void onItemClick( View view, int position )
			{
				Intent intent = new Intent( getApplicationContext( ), ShareActivity.class );
				// The arrays from the most recent load are sent whole, with the row position
				// marking the tapped file.
				intent.putExtra( "FilePathStrings", filePaths );
				intent.putExtra( "FileNameStrings", fileNames );
				intent.putExtra( "current", position );
				// onActivityResult matches request code 5 to reload the folder when ShareActivity
				// returns, whatever its result code.
				GalleryActivity.this.startActivityForResult( intent, 5 );
			}

			@Override
			public void onItemLongClick( View view, int position )
			{

			}
		} ) );

	}

	@Override

	public boolean onCreateOptionsMenu( Menu menu )
	{

		// Returns true without inflating anything, so the toolbar shows no menu items besides the
		// up arrow.
		return true;

	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{

		if ( item.getItemId( ) == android.R.id.home )
		{

			// The up arrow finishes the activity, and the item is still passed on to super.
			finish( );
		}

		return super.onOptionsItemSelected( item );

	}

	@Override
	protected void onResume( )
	{
		super.onResume( );
		// Redraws the rows from whatever items holds each time the screen comes back into view.
		adapter.notifyDataSetChanged( );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if ( requestCode == 5 )
		{
			try
			{
				reloadFiles( );
			}
			catch ( Exception e )
			{
			}
		}
	}

	private void reloadFiles( )
	{
		// items is emptied at once, but the adapter is told only when the new load finishes with
		// at least one file.
		items.clear( );
		loadTask = new GalleryActivity.LoadFilesTask( );
		loadTask.execute( );
	}

	void onFilesLoaded( ArrayList<FrameItem> files )
	{
		try
		{
			if ( files.size( ) > 0 )
			{
				adapter.notifyDataSetChanged( );
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace( );
		}
	}
}

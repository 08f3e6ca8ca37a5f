/*
 * Opens MainActivity only when the camera, read-storage and write-storage permissions are all
 * granted. onCreate checks them and, if any is missing, requests all three under request code 1.
 * onRequestPermissionsResult then either starts MainActivity or shows a toast and may ask again.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hasPermissions()) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));

			// Finishing removes the splash from the back stack, so Back from MainActivity does not
			// return here.
			finish();
		} else {
			requestPermissions();
		}
	}

	private void requestPermissions() {


		// The order of this array fixes the indices read in onRequestPermissionsResult: 0 camera,
		// 1 read, 2 write. Request code 1 is the only code the result handler acts on.
		ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		boolean cameraPermission = false;
		boolean readPermission = false;
		boolean writePermission = false;
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					// Results are read by position, which matches the order used in
					// requestPermissions.
					cameraPermission = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
					readPermission = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
					writePermission = (grantResults[2] == PackageManager.PERMISSION_GRANTED);

					if (cameraPermission && readPermission && writePermission) {

						startActivity(new Intent(getApplicationContext(), MainActivity.class));

						finish();
					} else {
						Toast.makeText(this, "Permission Not Granted", Toast.LENGTH_LONG).show();
						// A denial asks again while Android may still show the dialog for a denied
						// permission; once the user chose not to be asked again, or when the result
						// arrays are empty, nothing is started and the splash stays on screen.
						boolean askAgain = false;
						for (int i = 0; i < permissions.length; i++) {
							askAgain |= grantResults[i] != PackageManager.PERMISSION_GRANTED
									&& ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
						}
						if (askAgain) {
							requestPermissions();
						}
					}
				}
				break;
			}
		}
	}

	public boolean hasPermissions() {
		int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
		int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
		int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

		return cameraResult == PackageManager.PERMISSION_GRANTED
				&& readResult == PackageManager.PERMISSION_GRANTED
				&& writeResult == PackageManager.PERMISSION_GRANTED;
	}

}

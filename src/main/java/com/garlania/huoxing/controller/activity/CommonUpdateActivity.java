/*
 * Shared base that provides location refresh, storage-permission gating for the image picker, and
 * private folders for compressed and cropped images. checkGPSIsOpen passes either the last GPS fix
 * or null to mLocationUtils, which a subclass must create before calling it.
 * checkFileImagePermission opens the album when read access is held; otherwise it asks with
 * request code 1002, and onRequestPermissionsResult opens the album once access is granted.
 * CommonPostActivity overrides openAlbum for several images, so both pickers use the same
 * permission path. mLocationUtils is released in onDestroy when it was set.
 */
package com.garlania.huoxing.controller.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garlania.huoxing.DemoApplication;
import com.garlania.huoxing.utils.LocationUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;

/**
 * Base of the screens that create or edit a circle or a shop: the place (a location fix handed to
 * LocationUtils, which geocodes it and broadcasts UPDATE_LOCATION) and the picking of one photo
 * (answered with request code 1021, which the subclasses compress and crop).
 */
public class CommonUpdateActivity extends AppCompatActivity {

    protected LocationUtils mLocationUtils;
    protected String mCityName;
    /**
     * Set true whenever checkGPSIsOpen runs; nothing here resets it.
     */
    protected boolean mIsUpdateLocation = false;

    /** Takes the last GPS fix (or, with GPS off, the stored place) as the new location. */
    public void checkGPSIsOpen() {
        mIsUpdateLocation = true;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Stays null when GPS is off or fine-location permission is missing, and
        // updateWithNewLocation then receives that null.
        Location location = null;
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "未打开GPS，使用上次的位置", Toast.LENGTH_SHORT).show();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // getLastKnownLocation itself returns null when no GPS fix is cached.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        mLocationUtils.updateWithNewLocation(location);
    }

    public void checkFileImagePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else {
            // Only grantResults[0], the read permission, decides the outcome in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                Toast.makeText(this, "deny", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void openAlbum() {
        Matisse.from(this)
                .choose(MimeType.of(MimeType.BMP, MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .imageEngine(new GlideEngine())
                .forResult(1021);
    }

    protected String getPath() {
        // A folder under app-private storage. mkdirs does nothing when the folder exists, and its
        // result is not checked before the path is returned.
        String path = DemoApplication.getGlobalApplication().getFilesDir() + "/Luban/image/";
        new File(path).mkdirs();
        return path;
    }

    protected String getCropPath() {
        String path = DemoApplication.getGlobalApplication().getFilesDir() + "/Luban/crop_image/";
        new File(path).mkdirs();
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when a subclass never set up location.
        if (mLocationUtils != null) {
            mLocationUtils.myDestroy();
        }
    }
}

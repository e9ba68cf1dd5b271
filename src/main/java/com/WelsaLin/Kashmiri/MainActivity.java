/*
 * On launch, a saved user id goes straight to the settings fetch. With no saved id, the backend is
 * asked for one keyed by the device's ANDROID_ID, and that id is saved before the settings are
 * fetched with it. Both Retrofit calls are enqueued, so onCreate returns before any answer
 * arrives. A failure or a null body is dropped, which leaves the stored values unchanged.
 */
package com.WelsaLin.Kashmiri;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.WelsaLin.Kashmiri.model.Setting;
import com.WelsaLin.Kashmiri.services.ApiClient;
import com.WelsaLin.Kashmiri.services.ApiService;
import com.WelsaLin.Kashmiri.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: gets this device a user id from the backend once, then saves the backend's
 * settings on every open (Util.saveSetting counts the open).
 */
public class MainActivity extends Activity {
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getApiService(this);
        String userId = Util.getUserId(this);
        // Util.getUserId gives "" until saveUserId has run, as UtilTest checks, so an empty id
        // means none is saved yet. The early return stops a known device from asking for a new id.
        if (!userId.isEmpty()) {
            loadSettings(userId);
            return;
        }
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        apiService.getUserId(deviceId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    Util.saveUserId(MainActivity.this, response.body());
                    loadSettings(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    private void loadSettings(String userId) {
        // The count is read before saveSetting counts this open. getAppOpenCount gives 1 before
        // any open is stored, so the first launch sends 1.
        apiService.getSettings(userId, Util.getAppOpenCount(this)).enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                if (response.body() != null) {
                    Util.saveSetting(MainActivity.this, response.body());
                }
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
            }
        });
    }
}

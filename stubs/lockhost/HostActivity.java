package lockhost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.penguins.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.WeatherInfo;

/**
 * Stand-in for the lock-screen host app, which can't be had here. It shows the theme's RootView
 * full screen, takes it through the screen's lifecycle, sends it the weather that this activity
 * was started with (as extras), and carries out the theme's requests: it unlocks by finishing,
 * then starts the matching intent.
 */
public class HostActivity extends Activity {
    /** The host's own intent for its weather settings. */
    public static final String ACTION_WEATHER_SETTINGS = "lockhost.action.WEATHER_SETTINGS";

    public RootView rootView;

    final BroadcastReceiver requests = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent request) {
            String module = request.getStringExtra(DisplayUtils.EXTRA_MODULE);
            Intent intent = request.getParcelableExtra(DisplayUtils.EXTRA_INTENT);
            if ("camera".equals(module)) {
                intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            } else if ("weather_settings".equals(module)) {
                intent = new Intent(ACTION_WEATHER_SETTINGS);
            }
            finish();
            if (intent != null) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The host's own wallpaper, behind the lock screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        rootView = new RootView(this);
        setContentView(rootView);
        registerReceiver(requests, new IntentFilter(DisplayUtils.ACTION_REQUEST));
    }

    @Override
    protected void onStart() {
        super.onStart();
        rootView.onStart();
        sendBroadcast(new Intent(WeatherInfo.ACTION).putExtras(getIntent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootView.onResume();
    }

    @Override
    protected void onPause() {
        rootView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        rootView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(requests);
        rootView.onDestroy();
        super.onDestroy();
    }
}

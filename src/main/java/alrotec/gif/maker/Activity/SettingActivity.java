/*
 * Only inflates the settings layout and sets up the titled toolbar; the init hooks are empty, so
 * onCreate does not call them.
 */
package alrotec.gif.maker.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import alrotec.gif.maker.R;

/** The settings screen: the toolbar and a container that addFragment fills. */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_activity);
        setupToolbar("Settings");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }
}

package ticketnew.android.commonui.component.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import ticketnew.android.commonui.R;

public abstract class BaseFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_base_fragment_activity);
        findViewById(R.id.content);
        // createFragment runs only on a fresh onCreate; a restored fragment is kept.
        // commitAllowingStateLoss avoids the exception if state was already saved, but the
        // transaction can then be lost.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, createFragment()).commitAllowingStateLoss();
        }
    }

    protected abstract Fragment createFragment();

}

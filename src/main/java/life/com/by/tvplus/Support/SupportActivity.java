/*
 * Single-container activity for support screens. onCreate installs the toolbar as the action bar
 * with an up arrow that acts as Back, then shows SupportMainFragment. Other screens are swapped
 * into the same container by showFragment, which records each one on the back stack, while
 * showInitialFragment clears that stack and returns to the start screen.
 */
package life.com.by.tvplus.Support;

import support.SupportMainFragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import life.com.by.tvplus.R;

public class SupportActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    public void setActionBarTitle(String title) {
        // Does nothing when getSupportActionBar() returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showInitialFragment() {
        // Clear the whole back stack before showing the start screen
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Committed without addToBackStack, so Back never pops the start screen off.
        getSupportFragmentManager().beginTransaction().replace(R.id.support_activity_main_view, new SupportMainFragment()).commit();
    }

    public void showFragment(Fragment fragment) {
        // Back pops this transaction and restores the fragment it replaced.
        getSupportFragmentManager().beginTransaction().replace(R.id.support_activity_main_view, fragment).addToBackStack(null).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_support);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener((v) -> onNavigationClicked(v));

        showInitialFragment();
    }
}

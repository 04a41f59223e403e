package com.dordedor.biscuit.controller.auth;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.controller.MainActivity_;

/**
 * The auth screen (AuthActivity_, layout auth_auth): the pager fragment sits in auth_pager_content,
 * and the sign-up and login steps slide into auth_content above it. isSkippedLogin is set when a
 * user who skipped login opens the screen from inside the app (settings, browser extension): a
 * login then only closes the screen. Opened at start, a login or a skip goes on to the main screen.
 */
public class AuthActivity
  extends ActionBarActivity
  implements FragmentManager.OnBackStackChangedListener
{
  boolean isSkippedLogin;
  AuthPagerFragment pagerFragment;
  
  void initViews()
  {
    // The pager has no action bar; the sign-up and login steps show it.
    getSupportActionBar().hide();
    this.pagerFragment = (AuthPagerFragment)getSupportFragmentManager().findFragmentById(R.id.auth_pager_content);
    // After a recreation the fragment manager restores the pager, so a new one is built only when
    // none is found; otherwise a second pager would be added.
    if (this.pagerFragment == null)
    {
      // finishOnDone carries isSkippedLogin, so the close tap only finishes the screen when opened
      // from inside the app.
      this.pagerFragment = AuthPagerFragment_.builder().finishOnDone(this.isSkippedLogin).build();
      getSupportFragmentManager().beginTransaction().add(R.id.auth_pager_content, this.pagerFragment).commit();
    }
  }
  
  void initActions()
  {
    getSupportFragmentManager().addOnBackStackChangedListener(this);
  }
  
  /**
   * Back on the pager, the action bar goes away again.
   */
  @Override
  public void onBackStackChanged()
  {
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      getSupportActionBar().hide();
    }
  }
  
  /**
   * The up arrow of the sign-up and login steps goes back to the pager.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Google sign-in (requests 100, 1001, 1002) and Facebook start their screens from the activity,
   * so their results arrive here and are handed to the pager fragment.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // pagerFragment is set by initViews, which setContentView in onCreate triggers, so it is
    // non-null here.
    this.pagerFragment.onActivityResult(requestCode, resultCode, data);
  }
  
  /**
   * The generated subclass implements AndroidAnnotations' HasViews, whose findViewById is not
   * generic.
   */
  @Override
  public View findViewById(int id)
  {
    return super.findViewById(id);
  }
  
  @Override
  public void finish()
  {
    if (!this.isSkippedLogin)
    {
      // The same test as the start screen's checkLoginState: logged in, or login skipped.
      AccountManager account = ContextCache.getInstance(this);
      if (account.isBoxSynced() || account.isSignedIn()) {
        // Started before super.finish so the main screen follows this one; when neither check
        // holds, nothing starts and the screen just closes.
        MainActivity_.intent(this).start();
      }
    }
    super.finish();
  }
}

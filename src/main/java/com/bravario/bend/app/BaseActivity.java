package com.bravario.bend.app;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseActivity extends ComponentActivity
    implements GeneratedComponentManagerHolder {

  private SavedStateHandleHolder viewModelHelper;
  /**
   * Volatile so that a manager published inside the lock is seen fully built by threads that read
   * it outside the lock.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  // Set once injection has run.
  private boolean injected = false;

  /**
   * The listener must be registered before any context is attached, so it cannot be left to
   * onCreate.
   */
  BaseActivity() {
    addContextListener();
  }

  /**
   * Injection runs as soon as a context becomes available.
   */
  private void addContextListener() {
    // Injection is tied to context availability, so injected fields are set before onCreate's own
    // code runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Hands the default creation extras to the view model helper when needed.
   */
  private void setupViewModelHelper() {
    // Only an application that is itself a component holder can supply a view model helper;
    // otherwise the helper stays null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      SavedStateHandleHolder helper = componentManager().getSavedStateHandleHolder();
      viewModelHelper = helper;

      // Extras are handed over only when the helper asks for them, so a helper that already has
      // them keeps its own.
      if (helper.isInvalid()) {
        helper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /*
   * Lazily creates the component manager, using double-checked locking.
   */
  @Override
  public ActivityComponentManager componentManager() {
    // The first check skips the lock once the manager exists; the second, under the lock, stops
    // two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Subclasses can override this to supply their own component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Injects this activity, only once.
   */
  protected void inject() {
    // The flag is set before injecting, so a second context callback does nothing even if
    // injection fails partway.
    if (!injected) {
      injected = true;

      MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) generatedComponent();
      // The cast fails with ClassCastException unless the resolved activity is a MainActivity.
      injector.injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }

  /**
   * Provides the component of the component manager.
   */
  @Override
  public Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Wraps the default view model factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupViewModelHelper();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null when the application was not a component holder or onCreate never reached the setup
    // step.
    if (viewModelHelper != null) {
      viewModelHelper.clear();
    }
  }
}

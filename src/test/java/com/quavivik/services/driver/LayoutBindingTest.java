package com.quavivik.services.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import app.ui.binding.ActivityTaskDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Resources, R, the AAR classes and Robolectric join: a layout inflates and binds through its own binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {
    @Test
    public void taskDetailLayoutBindsItsViewsAndIncludedToolbar() {
        Application context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        ActivityTaskDetailBinding binding = ActivityTaskDetailBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.coordinatorPickUpIndicator);
        assertSame(binding.getRoot(), binding.coordinatorPickUpIndicator.getRootView());
        assertNotNull(binding.toolBarLayout.toolbar);
        assertSame(binding.getRoot().findViewById(R.id.toolBarLayout), binding.toolBarLayout.getRoot());
    }
}

/*
 * AppCompat activity that sets no content and only logs its resume and destroy callbacks under its
 * own tag.
 */
package com.transsion.fluttersupport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import logging.Logger2;

public final class TranslucentActivity
        extends AppCompatActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    // No layout is inflated, so the activity shows nothing of its own.
    super.onCreate(savedInstanceState);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // The entry is written after the base teardown has run.
    Logger2.Companion.log("TranslucentActivity", "onDestroy", false);
  }
  
  public void onResume()
  {
    super.onResume();
    // Logged on every resume, including the first one after creation.
    Logger2.Companion.log("TranslucentActivity", "onResume", false);
  }
}

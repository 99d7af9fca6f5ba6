/*
 * Abstract AppCompatActivity base whose only member asks subclasses for a Fragment.
 */
package com.lorsarix.sjt.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseFragContainerActivity extends AppCompatActivity {
    protected abstract Fragment getFragment();

}

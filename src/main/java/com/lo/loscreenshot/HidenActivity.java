/*
 * Finishes during onCreate, so starting it opens and closes without showing any content.
 */
package com.lo.loscreenshot;

import android.app.Activity;
import android.os.Bundle;

public final class HidenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

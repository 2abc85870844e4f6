/*
 * Entry screen that inflates activity_main and opens VideoJoinerActivity each time btnJoin is
 * tapped; it keeps no state and doesn't finish itself.
 */
package com.solletor.videojoiner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solletor.videojoiner.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, VideoJoinerActivity.class));
            }
        });
    }
}

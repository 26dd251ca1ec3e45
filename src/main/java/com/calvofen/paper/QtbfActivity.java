/*
 * Menu screen that opens one of eight fixed web addresses in QpWebViewTwoActivity, passing it
 * under the "url" extra that activity reads in onCreate. Each text view's click listener calls
 * jumpWeb with its own index into murls, so a view's destination is set by where its address sits
 * in that array.
 */
package com.calvofen.paper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Menu screen in which each of the eight text views opens one fixed page in QpWebViewTwoActivity.
 */
public class QtbfActivity extends AppCompatActivity {

    TextView zqbftv, zqzxtv, lqbftv, lqzxtv, wbftv, wqzxtv, snkrltv, snkzxtv;
    /**
     * Order matters: the click listeners in onCreate pick entries by position 0 to 7, so adding,
     * removing or reordering an entry changes which view opens which page.
     */
    private String[] murls = {"http://live.gooooal.com/live_wap.html", "http://m.gooooal.com/soccer/news/", "http://live.gooooal.com/live_bks_wap.html", "http://m.gooooal.com/basket/news/", "http://m.gooooal.com/tennis/live/", "http://m.gooooal.com/tennis/news/", "http://m.gooooal.com/snk/competition", "http://m.gooooal.com/snooker/news/"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qtbf);
        zqbftv = findViewById(R.id.zqbftv);

        zqzxtv = findViewById(R.id.zqzxtv);
        lqbftv = findViewById(R.id.lqbftv);
        lqzxtv = findViewById(R.id.lqzxtv);
        wbftv = findViewById(R.id.wbftv);
        wqzxtv = findViewById(R.id.wqzxtv);
        snkrltv = findViewById(R.id.snkrltv);
        snkzxtv = findViewById(R.id.snkzxtv);
        zqbftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(0);
            }
        });
        zqzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(1);
            }
        });

        lqbftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(2);
            }
        });
        lqzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(3);
            }
        });
        wbftv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(4);
            }
        });
        wqzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(5);
            }
        });
        snkrltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(6);
            }
        });
        snkzxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb(7);
            }
        });
    }
    /**
     * i must be between 0 and 7; a value outside that range throws ArrayIndexOutOfBoundsException.
     * For example, jumpWeb(3) sends the fourth entry of murls as the "url" extra.
     */
    private void jumpWeb(int i){
        Intent intent=new Intent(QtbfActivity.this,QpWebViewTwoActivity.class);

        intent.putExtra("url",murls[i]);

        startActivity(intent);
    }
}

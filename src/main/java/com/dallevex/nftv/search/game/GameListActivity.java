/*
 * Works as a pass-through screen: it reads the SSGameInfo parcelable from the intent, starts the
 * category live list for that game and finishes at once, so it never shows a view of its own.
 */
package com.dallevex.nftv.search.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.HUYA.SSGameInfo;

/**
 * The live list of one game picked in the search results ("gameFixInfo"): it is the category live
 * list of that game, so this opens CategoryLiveListActivity for it and closes.
 */
public class GameListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SSGameInfo info = (SSGameInfo) getIntent().getParcelableExtra("gameFixInfo");
        if (info != null) {
            // By name and with CategoryLiveListActivity's GAME_ID / GAME_NAME / ENTRY_PAGE keys.
            Intent intent = new Intent().setClassName(this, "com.dallevex.nftv.home.category.CategoryLiveListActivity");
            // The game id goes out as a string with a "game-" prefix; for example, iGameId 3
            // becomes "game-3".
            intent.putExtra("key_param_game_id", "game-" + info.iGameId);
            intent.putExtra("key_param_game_name", info.sGameName);
            intent.putExtra("key_param_entry_page", "搜索");
            // The target is resolved only at run time, so if that class is renamed or missing,
            // this call throws instead of the build failing.
            startActivity(intent);
        }
        // This runs whether or not an info came in, so with no extra the screen just closes and
        // nothing else opens.
        finish();
    }
}

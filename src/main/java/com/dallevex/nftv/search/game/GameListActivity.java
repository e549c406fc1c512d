package com.dallevex.nftv.search.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.HUYA.SSGameInfo;
import com.dallevex.nftv.home.category.CategoryLiveListActivity;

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
            Intent intent = new Intent(this, CategoryLiveListActivity.class);
            intent.putExtra(CategoryLiveListActivity.GAME_ID, "game-" + info.iGameId);
            intent.putExtra(CategoryLiveListActivity.GAME_NAME, info.sGameName);
            intent.putExtra(CategoryLiveListActivity.ENTRY_PAGE, "搜索");
            startActivity(intent);
        }
        finish();
    }
}

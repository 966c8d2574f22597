/*
 * Screen listing every Audio stored in the local database through AudioListAdapter, showing an
 * empty-state layout when there are none. Pull-to-refresh only stops the spinner; the list is not
 * reloaded.
 */
package com.ixterel.chinamusic;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixterel.chinamusic.entity.Audio;

import java.util.List;

public class FavorAudioActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favor_audio_activity);

        ButterKnife.bind(this);
        setTitle(R.string.action_favor_audios);

        // loadAll runs on the main thread and needs App.onCreate to have created the session
        // first.
        List<Audio> audioList = App.getDaoSession().getAudioDao().loadAll();
        AudioListAdapter adapter = new AudioListAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setAudios(audioList, 1);
        recyclerView.setAdapter(adapter);

        // The empty layout is only ever made visible here, never hidden again.
        if (audioList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner right away, so a pull shows no reload.
                if (mSwipeLayout.isRefreshing()) {
                    mSwipeLayout.setRefreshing(false);
                }

            }
        });
    }
}

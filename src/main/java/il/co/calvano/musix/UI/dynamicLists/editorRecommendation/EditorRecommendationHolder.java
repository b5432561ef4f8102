/*
 * Shows a vertical list of recommended songs under a title. attach writes the content's name into
 * the title and hands the presenter to the HolderView base. attachData then builds the song list
 * from whatever list the presenter delivers.
 */
package il.co.calvano.musix.UI.dynamicLists.editorRecommendation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.contextMenu.song.SongContextMenuArgumentsWrapper;
import il.co.calvano.musix.UI.dynamicLists.HolderPresenter;
import il.co.calvano.musix.UI.dynamicLists.HolderView;
import il.co.calvano.musix.UI.models.Content;

import java.util.List;

import music.tele2.ru.playercore.model.ISong;

public class EditorRecommendationHolder extends HolderView<List<ISong>> {

    @BindView(R.id.listview_recommend)
    RecyclerView recyclerView;

    @BindView(R.id.text_new_album)
    TextView title;

    public EditorRecommendationHolder(View itemView) {

        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void attach(HolderPresenter<List<ISong>> presenter, Content content) {
        title.setText(content.getName());
        attachPresenter(presenter);
    }

    @Override
    public void attachData(List<ISong> data) {
        // Each call builds a fresh layout manager and adapter, replacing any earlier list rather
        // than updating it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.get(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        EditorRecommendationSongAdapter adapter = new EditorRecommendationSongAdapter(data);
        // Rows use the default song context-menu arguments.
        adapter.setArgumentsWrapper(SongContextMenuArgumentsWrapper.createDefault());
        recyclerView.setAdapter(adapter);
    }
}

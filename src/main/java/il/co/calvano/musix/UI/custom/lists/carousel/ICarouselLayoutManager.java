/*
 * Queries CarouselStartSnapHelper needs from a carousel layout manager to choose its snap view.
 */
package il.co.calvano.musix.UI.custom.lists.carousel;

import android.view.View;

public interface ICarouselLayoutManager {
    View findViewByPosition(int firstVisiblePosition);

    int findFirstVisibleItemPosition();

    int findLastCompletelyVisibleItemPosition();

    int getItemCount();
}

package il.co.calvano.musix.UI.custom.lists.catalogDescription;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.R;

/**
 * <p>Расширение {@link ItemDescriptionLayoutManager} c функциями
 * отрисовки artist_item_header</p>
 * <p>Делает так, чтобы при перемещении item, находящего на границе хэдера,
 * хэдер на предельной позиции (высота {@link #mMinHeaderHeight}) визуально
 * оставался на месте.</p>
 */

public class ArtistItemDescriptionLayoutManager extends ItemDescriptionLayoutManager {
    /**
     * Keeps the header on screen; when false, header positions are recycled like any other item.
     */
    private static final String TAG = "ArtistItemDescriptionLayoutManager";
    /**
     * Минимальная высота хэдера(когда он полностью свернут).
     * Рассчитывается по измеренной высоте view item 1.
     */
    private int mMinHeaderHeight;
    /**
     * Максимальная высота хэдера(когда он полностью развернут).
     * Берется из ресурса R.dimen.artist_header_max_height.
     */
    private int mMaxHeaderHeight = App.get().getResources()
            .getDimensionPixelOffset(R.dimen.artist_header_max_height);

    private boolean isHeaderEnabled = true;

    @Override
    protected void initFillingParametres(RecyclerView.Recycler recycler) {
        // The minimum header height is measured again on every call, and only while the
        // description is enabled.
        super.initFillingParametres(recycler);
        if (isDescriptionEnabled) {
            /* рассчитываем минимальную высоту хэдера по item 1 */
            calcMinHeaderHeight(recycler, viewCache);
        }
    }

    @Override
    protected void recycleViews(SparseArray<View> toRemove, RecyclerView.Recycler recycler) {
        // The description block and the header are never handed back to the recycler. They stay
        // attached with zero bounds, so a later fill reuses the same view.
        for (int i = 0; i < toRemove.size(); i++) {
            View view = toRemove.valueAt(i);
            int position = getPosition(view);
            /* если header включен, оставляем на месте item 1
               (или item 0, если описание выключено) */
            if (isHeaderEnabled && ((isDescriptionEnabled && position == 1)
                    || (!isDescriptionEnabled && position == 0))) {
                attachView(view);
                layoutDecorated(view, 0, 0, 0, 0);

            } else if (isDescriptionEnabled && position == 0) {
                /* оставляем на месте блок описания */
                attachView(view);
                layoutDecorated(view, 0, 0, 0, 0);
            } else {
                recycler.recycleView(view);
            }
        }
    }

    @Override
    protected void fillTop(@Nullable View bottomChild, RecyclerView.Recycler recycler) {
        View firstChild = bottomChild;
        if (firstChild == null) {
            // With no child to build upward from, nothing is filled.
            return;
        }
        // заполняем экран items сверху
        int firstChildPosition = getPosition(firstChild);

        // высота, на которую растягивается блок описания (item 0)
        int descriptionThreshold = getDecoratedTop(firstChild);

        // Fills upward from the item just above the first child. It stops at position 0 or once
        // the next bottom edge is at or above the list top.
        int position = firstChildPosition - 1;
        // bottom первого view
        int childBottom = getDecoratedTop(firstChild);
        int childMeasuredWidth = getWidth();
        int childMeasuredHeight = getHeight();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(childMeasuredHeight,
                View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(childMeasuredWidth,
                View.MeasureSpec.EXACTLY);
        // в цикле размещаем элементы на доступной площади экрана снизу вверх
        while (position >= 0
                && position < getItemCount()
                && childBottom > 0) {

            View view = viewCache.get(position);
            if (view != null) {
                // если view данной позиции содержится в кеше,
                // присоединяем его на его место
                attachView(view, 0);
                viewCache.remove(position);
            } else {
                // иначе - получаем у Recycler'а view данной позиции
                view = recycler.getViewForPosition(position);
                addView(view, 0);
            }

            // начало рендеринга
            // header
            if (isDescriptionEnabled && position == 1) {

                // The header is forced to exactly its minimum height, so above the first child it
                // always shows fully collapsed.
                measureChildWithDecorationsAndMargin(view, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(mMinHeaderHeight, View.MeasureSpec.EXACTLY));
                layoutDecorated(view, 0,
                        childBottom - mMinHeaderHeight, getWidth(), childBottom);
                // блок описания растягивается до верхней границы первого view
            } else if (position == 0 && isDescriptionEnabled) {
                // The description block's height equals the first child's top, so it fills the gap
                // from 0 down to that child.
                int descriptionHeightSpec = View.MeasureSpec.makeMeasureSpec(descriptionThreshold,
                        View.MeasureSpec.EXACTLY);
                measureChildWithDecorationsAndMargin(view, widthSpec, descriptionHeightSpec);

                measureBackground(view);
                layoutDecorated(view, 0, 0, getWidth(), childBottom);
                // обрабатываемые блоки данных и секции
            } else {

                // Ordinary items keep their own height and are stacked bottom to top.
                measureChildWithDecorationsAndMargin(view, widthSpec, heightSpec);
                layoutDecorated(view, 0,
                        childBottom - view.getMeasuredHeight(),
                        getWidth(), childBottom);
            }


            // The next item above ends where this one starts.
            childBottom = getDecoratedTop(view);
            position--;
        }
    }

    @Override
    protected void fillBottom(@Nullable View top, RecyclerView.Recycler recycler) {
        int topChildPosition;
        // если есть первое view, продолжаем его разметку
        if (top != null) {
            topChildPosition = getPosition(top);
            // иначе начинаем с header (item 1), если в адаптере достаточно элементов
        } else if (getItemCount() < 2 && isDescriptionEnabled) {
            return;
        } else {
            // An empty layout starts at the header and at y = 0.
            topChildPosition = isDescriptionEnabled ? 1 : 0;
        }
        // если есть первый видимый элемент, берем его top
        int bottom = top == null ? 0 : getDecoratedTop(top);

        int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY);
        int childMeasuredHeight;

        // если описание включено и блока описания нет в кеше, добавим его
        if (isDescriptionEnabled && topChildPosition == 1 && getItemCount() > 0 && viewCache.get(0) == null) {
            // Before the header is placed, the description block is attached from the recycler
            // unless viewCache already holds it.
            addView(recycler.getViewForPosition(0));
        }

        while (topChildPosition < getItemCount()) {
            int childTop = bottom;

            View view = viewCache.get(topChildPosition);
            if (view != null) {
                attachView(view);
                viewCache.remove(topChildPosition);
            } else {
                view = recycler.getViewForPosition(topChildPosition);
                addView(view);
            }

            // header
            if (isDescriptionEnabled && topChildPosition == 1) {

                // The header grows linearly with childTop, from the minimum at 0 to the maximum at
                // mDescriptionMaxHeight. Example: min 100, max 300, description max 400 gives k =
                // 0.5. childTop 200 gives bottom 400 and height 200. childTop 400 gives height
                // 300.
                if (childTop > 0) {
                    float k = getHeaderCoef();
                    float topF = childTop;
                    bottom = (int) (topF + k * topF + mMinHeaderHeight);
                } else {
                    // At or above the top edge the header keeps its minimum height.
                    bottom = mMinHeaderHeight + childTop;
                }
                measureChildWithDecorationsAndMargin(view, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(
                                bottom - childTop, View.MeasureSpec.EXACTLY));

                // 0 when the header touches the top and 1 when childTop equals
                // mDescriptionMaxHeight. Example: 200 of 400 gives 0.5.
                float offset = childTop * 1.0f / mDescriptionMaxHeight;
                initHeaderView(view, offset);

            } else {
                measureChildWithDecorationsAndMargin(view, widthSpec, heightSpec);
                childMeasuredHeight = view.getMeasuredHeight();
                // если view добавляется в тело списка, обновим bottom
                bottom = childMeasuredHeight + childTop;
            }

            layoutDecorated(view, 0, childTop, getWidth(), bottom);

            // Stops after the first view whose bottom passes getListsBottom().
            if (bottom > getListsBottom()) {
                return;
            }

            topChildPosition++;
        }
    }

    /**
     * @return прирост высоты хэдера на пиксель смещения блока описания
     */
    private float getHeaderCoef() {
        // Float division. A zero mDescriptionMaxHeight gives Infinity or NaN rather than an
        // exception.
        return (mMaxHeaderHeight - mMinHeaderHeight) / (mDescriptionMaxHeight * 1.0f);
    }



    private void initHeaderView(View view, float offset) {
        View bckWithoutBlur = view.findViewById(R.id.artist_bck_without_blur);
        View imgBck = view.findViewById(R.id.artist_image);

        // Cross-fade: the image fades out as the unblurred background fades in. Their alphas
        // always sum to 1.
        imgBck.setAlpha(1 - offset);
        bckWithoutBlur.setAlpha(offset);
    }

    /**
     * <p>Рассчитывает {@link #mMinHeaderHeight}, используя кешированный view если он есть, или
     * получая его из адаптера</p>
     *
     * @param recycler     {@link RecyclerView.Recycler}
     * @param cache SparseArray с view элементов, находящихся на экране на момент вызова.
     */
    private void calcMinHeaderHeight(RecyclerView.Recycler recycler, SparseArray<View> cache) {
        // рассчитываем высоту header для позиции item 1
        // сначала проверяем, имеется ли item 1 в кеше

        View view = cache.get(1);

        // если элемента нет - получаем у Recycler'а view данной позиции
        if (view == null) {
            // Requires the adapter to have a position 1. Otherwise the recycler throws
            // IndexOutOfBoundsException.
            view = recycler.getViewForPosition(1);
        }
        if (view == null) {
            return;
        }

        // рассчитываем параметры

        int heightSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.UNSPECIFIED);
        // Measured with unspecified height, so the header's own content height becomes its
        // collapsed size.
        measureChildWithDecorationsAndMargin(view,
                View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                heightSpec);

        // минимальная высота header view
        mMinHeaderHeight = view.getMeasuredHeight();
    }
}

/*
 * Source-only int annotation that limits annotated values to TYPE_INTERNAL (1) or TYPE_EXTERNAL
 * (2); tools check it, and it is absent at runtime.
 */
package il.co.calvano.musix.UI.screens.settings.fragments.spaceAbout.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {SpaceTypes.TYPE_INTERNAL,
        SpaceTypes.TYPE_EXTERNAL})
@Retention(RetentionPolicy.SOURCE)
public @interface SpaceTypes {
    int TYPE_INTERNAL = 1;
    int TYPE_EXTERNAL = 2;
}

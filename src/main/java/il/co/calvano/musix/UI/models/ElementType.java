/*
 * Memberless annotation type; without meta-annotations it keeps default class-file retention.
 */
package il.co.calvano.musix.UI.models;

public @interface ElementType     {

}

/*
 * Pairs a song with a mutable checked flag for selectable lists.
 */
package music.tele2.ru.playercore.model;

public interface ICheckableSong {
    public ISong getSong();
    public void setSong(ISong value);

    public boolean isChecked();
    public void setChecked(boolean value);
}

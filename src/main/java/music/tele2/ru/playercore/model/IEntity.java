/*
 * Minimal contract for anything identified by a boxed Integer id.
 */
package music.tele2.ru.playercore.model;

public interface IEntity {

    /**
     * Unique ID
     */
    public Integer getId();
}

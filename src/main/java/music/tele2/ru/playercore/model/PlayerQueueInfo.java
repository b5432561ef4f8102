package music.tele2.ru.playercore.model;

/**
 * Describes where the current queue came from. It is only stored with the queue
 * (PlayerQueue.setPlayerQueueInfo); every caller so far passes null.
 */
public class PlayerQueueInfo {
}

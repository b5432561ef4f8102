/*
 * Keeps the system messages for the whole process in one static field. getInstance fills the field
 * on first use, first from CacheHelper under a key made from CacheHelper's lower-cased class name
 * and then, if nothing is cached, from the bundled SysMessages.json asset. save writes a new
 * package under the same key and replaces the field. find looks up one message by id through
 * getInstance.
 */
package il.co.calvano.musix.UI.models.sysMessages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import il.co.calvano.musix.UI.util.CacheHelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class SysMessagePackage {

    /**
     * Shared by getInstance, save and find. Once it is non-null, getInstance returns it without
     * reading the cache again.
     */
    public static SysMessagePackage sysMessagePackage;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Content")
    @Expose
    private List<SysMessage> content = new ArrayList<>();

    /**
     * If loading throws, the stack trace is printed and null is returned. The field may stay null,
     * in which case the next call tries the cache and the asset again.
     */
    public static SysMessagePackage getInstance() {
        try {
            if (sysMessagePackage == null) {
                String key = CacheHelper.class.getName().toLowerCase();
                sysMessagePackage = (SysMessagePackage) CacheHelper.retrieve(key, SysMessagePackage.class);
                // fall back to the bundled messages when nothing is cached
                if (sysMessagePackage == null)
                    sysMessagePackage = (SysMessagePackage) CacheHelper.retrieveAsset("SysMessages.json", SysMessagePackage.class);
            }

            return sysMessagePackage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the cache before updating the field. It uses the same key as getInstance, so a later
     * load with an empty field reads this package.
     */
    public static void save(SysMessagePackage instance) {
        String key = CacheHelper.class.getName().toLowerCase();
        CacheHelper.save(key, instance, SysMessagePackage.class);
        sysMessagePackage = instance;
    }

    /**
     * Scans the content in list order and returns the first message whose id equals the argument.
     * It returns null when there is no package, the content list is null, or no id matches.
     * getId() is unboxed for the comparison, so each message needs an id.
     */
    public static SysMessage find(int id) {
        SysMessagePackage sysMessagePackage = SysMessagePackage.getInstance();
        if (sysMessagePackage != null) {
            if (sysMessagePackage.getContent() != null) {
                for (SysMessage sysMessage : sysMessagePackage.getContent()) {
                    if (sysMessage.getId() == id) {
                        return sysMessage;
                    }
                }
            }
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SysMessage> getContent() {
        return content;
    }

    public void setContent(List<SysMessage> content) {
        this.content = content;
    }

    /**
     * Marks an int as the id of a system message. The ids are open-ended (the server also sends
     * them), so no fixed set is checked; source retention only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface Types {
    }

}

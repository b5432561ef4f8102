/*
 * Builds and shows a share chooser for one item. share() lists the device's image-send activities
 * and narrows them with filterActivities to the listed apps plus the default SMS app. A Facebook
 * pick goes to shareFacebook, which posts a link through the Facebook share dialog. Any other pick
 * builds an explicit send intent carrying the saved bitmap. Both paths first ask Branch for a
 * short link and start the share only from its callback, with ShareTextGenerator supplying the
 * wording. The BranchUniversalObject and LinkProperties built in share() are shared by every click
 * on the dialog.
 */
package il.co.calvano.musix.UI.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import il.co.calvano.musix.UI.App;
import il.co.calvano.musix.UI.CoreActivity;
import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.statistics.UserActions;
import il.co.calvano.musix.UI.util.ImageDownloader;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ShareHelper {

    /**
     * These are exact package names. filterActivities matches them as substrings of each
     * activity's process name, while the click handler compares them with equals, so an app kept
     * by the filter can still match none of these lists.
     */
    private static final List<String> TWEETER_APPS = Arrays.asList("com.twitter.android",
            "com.twidroid",
            "com.handmark.tweetcaster",
            "com.thedeck.android");

    /**
     * Only filterActivities reads this list; the click handler picks the Facebook path by testing
     * whether the package name contains "facebook".
     */
    private static final List<String> FACEBOOK_APPS = Arrays.asList("com.facebook.katana",
            "com.facebook.orca");

    private static final List<String> EMAIL_APPS = Arrays.asList("com.android.email",
            "com.google.android.gm",
            "com.google.android.apps.inbox",
            "com.sec.android.email",
            "com.htc.android.mail");

    private static final List<String> WHATSAPP_APPS = Arrays.asList("com.whatsapp");

    /**
     * Nothing is shared until the user picks an item; all per-app work runs in the click listener,
     * and each non-Facebook pick saves the bitmap under a fresh random name.
     */
    public static void share(final Bitmap bitmap, final ShareItem shareItem, final AppCompatActivity activity) {

        // The canonical id is the type segment from ShareItem.getType plus the id, e.g. a SONG
        // with id "42" gives "Song/42"; the same pair ends each deep-link path below.
        final BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier(shareItem.getType() + "/" + shareItem.getId())
                .setTitle(shareItem.getName())
                .setContentDescription(shareItem.getSubName())
                .setContentImageUrl(shareItem.getImageUrl())
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        // The channel starts as "facebook". Mail/SMS, tweet and WhatsApp picks overwrite it, and
        // because this object is shared across clicks, a later pick sees the last channel set.
        final LinkProperties linkProperties = new LinkProperties()
                .setChannel("facebook")
                .setFeature("sharing")
                .addControlParameter("$desktop_url", "https://share.example/#/" + shareItem.getType() + "/" + shareItem.getId())
                .addControlParameter("$ios_deeplink_path", "share.example/#/" + shareItem.getType() + "/" + shareItem.getId())
                .addControlParameter("$android_deeplink_path", "musix://open/#/" + shareItem.getType() + "/" + shareItem.getId())
                .addControlParameter("$ios_url", "https://itunes.apple.com/il/app/musix/idYOUR_APP_STORE_ID?mt=8")
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=YOUR_APP_PACKAGE_ID");

        Intent regularShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        regularShareIntent.setType("image/*");
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> packagesList = pm.queryIntentActivities(regularShareIntent, 0);
        packagesList = filterActivities(packagesList);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final TextView titleView = new TextView(activity.getApplicationContext());
        titleView.setPadding(20, 20, 20, 20);
        titleView.setText("שתף עם ...");

        titleView.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);

        titleView.setTextColor(activity.getResources().getColor(R.color.holo_blue_dark));

        builder.setCustomTitle(titleView);
        // Items go in as an Object array in filtered order, so the click position indexes the same
        // ResolveInfo, which the listener casts back.
        final ShareIntentListAdapter adapter = new ShareIntentListAdapter(activity, R.layout.holder_share_item, packagesList.toArray());
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                ResolveInfo resolveInfo = (ResolveInfo) adapter.getItem(which);
                final String packageName = resolveInfo.activityInfo.applicationInfo.packageName;

                // This is a substring test, so any package containing "facebook" takes the
                // link-only path, which attaches no image.
                if (packageName.contains("facebook")) {
                    shareFacebook(branchUniversalObject, linkProperties, shareItem, packageName, activity);

                } else {
                    final Intent regularShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    regularShareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    File file;

                    Context context = activity.getApplicationContext();

                    // Only the file-name prefix differs by SDK level ("file" from N on, "."
                    // before); both names end in a random UUID plus "ig.png".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        file = ImageDownloader.savePicture(context, bitmap, "file" + UUID.randomUUID() +
                                "ig.png");
                    } else {
                        file = ImageDownloader.savePicture(context, bitmap, "." + UUID.randomUUID() +
                                "ig.png");
                    }

                    // This is null when the device has no default SMS app; equals(null) is then
                    // false and the SMS branches are skipped.
                    String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity);
                    boolean isDefaultSmsPackage = false;
                    // The default SMS app gets a plain-text intent pinned to its package, and the
                    // stream block below excludes it, so it receives no image.
                    if (packageName.equals(defaultSmsPackage)) {
                        regularShareIntent.setType("text/plain");
                        regularShareIntent.setPackage(defaultSmsPackage);
                        isDefaultSmsPackage = true;
                    }

                    // If saving returned null, a non-SMS app gets an intent with no image and no
                    // type.
                    if (file != null && !packageName.equals(defaultSmsPackage)) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(App.get(), App.get().getPackageName() + ".provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        regularShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                        regularShareIntent.setType("image/*");

                        // On devices whose Build.DEVICE contains "htc_m8", the remote image URL is
                        // also set as the intent data.
                        if (Build.DEVICE.contains("htc_m8") && !isDefaultSmsPackage) {
                            regularShareIntent.setData(Uri.parse(shareItem.getImageUrl()));
                        }
                    }

                    final UserActions userActions;
                    // The default SMS app takes the email wording. Each branch sets the link
                    // channel, and any other package leaves userActions null.
                    if (EMAIL_APPS.contains(packageName) || packageName.equals(defaultSmsPackage)) {
                        userActions = ShareActions.parseAction(ShareActions.ShareApp.EMAIL, shareItem.getActionType());
                        linkProperties.setChannel("email");
                    } else if (TWEETER_APPS.contains(packageName)) {
                        userActions = ShareActions.parseAction(ShareActions.ShareApp.TWEETER, shareItem.getActionType());
                        linkProperties.setChannel("twitter");
                    } else if (WHATSAPP_APPS.contains(packageName)) {
                        userActions = ShareActions.parseAction(ShareActions.ShareApp.WHATSAPP, shareItem.getActionType());
                        linkProperties.setChannel("whatsapp");
                    } else {
                        userActions = null;
                    }

                    // Link creation is asynchronous, and the intent starts only in onLinkCreate. A
                    // pick with a null action therefore starts nothing, and the error argument is
                    // never checked.
                    if (userActions != null) {
                        final Intent sentIntent = regularShareIntent;
                        branchUniversalObject.generateShortUrl(App.get(), linkProperties,
                                new Branch.BranchLinkCreateListener() {
                                    @Override
                                    public void onLinkCreate(String url, BranchError error) {
                                        ShareTextGenerator shareTextGenerator = new ShareTextGenerator();
                                        shareTextGenerator.generateText(shareItem.getName(), shareItem.getSubName(), url, userActions);
                                        StringBuilder stringBuilderText = shareTextGenerator.getTextBuilder();
                                        // The link goes on its own line after the generated text,
                                        // giving "<text>\n<url>".
                                        stringBuilderText.append("\n").append(url);
                                        StringBuilder stringBuilderTitle = shareTextGenerator.getTitleBuilder();
                                        String fullText = stringBuilderText.toString();
                                        String fullTitleMail = stringBuilderTitle.toString();
                                        // Only email actions fill the title builder, so only mail
                                        // and default-SMS picks get a subject.
                                        if (!TextUtils.isEmpty(fullTitleMail)) {
                                            sentIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fullTitleMail);
                                        }
                                        if (TextUtils.isEmpty(fullText)) {
                                            sentIntent.putExtra(android.content.Intent.EXTRA_TEXT, " ");
                                        } else {
                                            sentIntent.putExtra(android.content.Intent.EXTRA_TEXT, fullText);
                                        }
                                        activity.startActivity(sentIntent);
                                    }
                                });
                    }
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns a new list holding, in input order, each activity whose process name contains any
     * listed package or the default SMS package. The break adds an activity at most once even when
     * several entries match, and an empty input yields an empty dialog.
     */
    private static List<ResolveInfo> filterActivities(List<ResolveInfo> listActivities) {
        List<ResolveInfo> filterList = new ArrayList<>();
        boolean filterItem;
        List<String> filterApps = new ArrayList<>();
        filterApps.addAll(FACEBOOK_APPS);
        filterApps.addAll(TWEETER_APPS);
        filterApps.addAll(WHATSAPP_APPS);
        filterApps.addAll(EMAIL_APPS);

        // The SMS lookup goes through the static CoreActivity.sActivity, so filtering depends on
        // that field being set.
        String packageSmsDefaultApp = Telephony.Sms.getDefaultSmsPackage(CoreActivity.sActivity);
        // Devices without an SMS app have no default package.
        if (packageSmsDefaultApp != null) {
            filterApps.add(packageSmsDefaultApp);
        }

        for (ResolveInfo resolveInfo : listActivities) {
            filterItem = false;
            for (String filterApp : filterApps) {

                if (resolveInfo.activityInfo.applicationInfo.processName.contains(filterApp)) {
                    filterItem = true;
                    break;
                }
            }
            if (filterItem) {
                filterList.add(resolveInfo);
            }
        }
        return filterList;
    }

    /**
     * The link content is built only after Branch returns, so the Facebook dialog opens after a
     * delay, and it never opens when the callback gives a null url.
     */
    public static void shareFacebook(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties,
                                     final ShareItem shareItem, final String packageName,
                                     final AppCompatActivity appCompatActivity) {
        branchUniversalObject.generateShortUrl(App.get(), linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // When Branch reports an error (no network) it still gives its long link, which is
                // shared in place of the short one.
                if (url != null) {

                    ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url));
                    if (!TextUtils.isEmpty(shareItem.getImageUrl())) {
                        builder.setImageUrl(Uri.parse(shareItem.getImageUrl()));
                    }
                    // generateText renders the FACEBOOK actions with the same templates as the
                    // tweet actions.
                    ShareTextGenerator shareTextGenerator = new ShareTextGenerator();
                    shareTextGenerator.generateText(shareItem.getName(), shareItem.getSubName(),
                            url, ShareActions.parseAction(ShareActions.ShareApp.FACEBOOK, shareItem.getActionType()));
                    StringBuilder stringBuilderText = shareTextGenerator.getTextBuilder();
                    stringBuilderText.append("\n").append(url);
                    // The description is the generated text plus the link on a new line, and the
                    // title is a fixed string.
                    ShareLinkContent sharedContent = builder
                            .setContentDescription(stringBuilderText.toString())
                            .setContentTitle("Musix")
                            .build();
                    ShareDialog.show(appCompatActivity, sharedContent);
                }
            }
        });
    }

    /**
     * Returns the package of the first activity that handles ACTION_VIEW for the MMS/SMS directory
     * type, or null when no activity does.
     */
    private static final String getDefaultSmsPackage(Context context) {
        String strReturn = null;
        final Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT).
                        setType("vnd.android-dir/mms-sms");
        final List<ResolveInfo> receivers = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (receivers != null && !receivers.isEmpty()) {
            strReturn = receivers.get(0).activityInfo.packageName;
        }
        return strReturn;
    }
}

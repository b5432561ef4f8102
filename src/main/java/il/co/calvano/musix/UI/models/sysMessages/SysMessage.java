/*
 * Holds one system popup message as Gson reads it from JSON. The template string chooses the popup
 * layout and is checked against the three template constants. Title, text, up to three button
 * labels, an optional URL and an optional image make up the content.
 */
package il.co.calvano.musix.UI.models.sysMessages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SysMessage {
    /**
     * The template checks use equals, so matching is exact and case-sensitive: a template spelled
     * "PopUp_One_Button" would match none of these constants.
     */
    public static final String POPUP_ONE_BUTTON = "PopUp_one_button";
    public static final String POPUP_TWO_BUTTONS = "PopUp_Two_Buttons";
    public static final String POPUP_ONE_BUTTON_HTML_TEXT = "PopUp_one_button_html_text";
    /**
     * Id is a boxed Integer, so it is null when the JSON has no "Id" key, unlike a primitive,
     * which would read as 0.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ContentDescription")
    @Expose
    private String contentDescription;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Text")
    @Expose
    private String text;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Template")
    @Expose
    private String template;
    @SerializedName("BtnOne")
    @Expose
    private String btnOne;
    @SerializedName("BtnTwo")
    @Expose
    private String btnTwo;
    /**
     * Boxed Boolean, so a missing key leaves it null, which is a different state from an explicit
     * false.
     */
    @SerializedName("MandatoryApproveFlag")
    @Expose
    private Boolean mandatoryApproveFlag;
    @SerializedName("PopupUrl")
    @Expose
    private String popupUrl;
    @SerializedName("BtnThree")
    @Expose
    private String btnThree;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    /**
     * The call is made on template, so template must be set. This returns true only for
     * POPUP_ONE_BUTTON. The HTML-text template is a separate string and returns false here, and
     * POPUP_TWO_BUTTONS returns false from both this check and the HTML one.
     */
    public boolean isOneButtonMessage(){
        return template.equals(POPUP_ONE_BUTTON);
    }

    public boolean isOneButtonHTMLText(){
        return template.equals(POPUP_ONE_BUTTON_HTML_TEXT);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getBtnOne() {
        return btnOne;
    }

    public void setBtnOne(String btnOne) {
        this.btnOne = btnOne;
    }

    public String getBtnTwo() {
        return btnTwo;
    }

    public void setBtnTwo(String btnTwo) {
        this.btnTwo = btnTwo;
    }

    public Boolean getMandatoryApproveFlag() {
        return mandatoryApproveFlag;
    }

    public void setMandatoryApproveFlag(Boolean mandatoryApproveFlag) {
        this.mandatoryApproveFlag = mandatoryApproveFlag;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public String getBtnThree() {
        return btnThree;
    }

    public void setBtnThree(String btnThree) {
        this.btnThree = btnThree;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}

/*
 * Names the login methods, each carrying the same string it is declared with; toString returns
 * that string and equals(String) compares against it, giving false for null.
 */
package il.co.calvano.musix.UI.models.auth;

public enum LoginType {
    UNKNOWN("UNKNOWN"),
    HI("HI"),
    PASSWORD("PASSWORD"),
    OTP("OTP");

    private final String name;

    private LoginType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public boolean equals(String otherName) {
        return otherName != null && this.name.equals(otherName);
    }

}

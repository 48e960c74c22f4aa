package models;

/**
 * The server's answer to a postal code check: whether the code is invalid ("true" or "false") and
 * the address it belongs to. An empty result has no address.
 */
public class SignupResult {

    private String invalidFlag;
    private String province;
    private String city;
    private String locality;
    private String street;

    public String getInvalidFlag() {
        return invalidFlag;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getLocality() {
        return locality;
    }

    public String getStreet() {
        return street;
    }
}

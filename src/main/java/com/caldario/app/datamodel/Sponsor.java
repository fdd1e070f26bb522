/*
 * Holds a sponsor's id, name, featured value, link and several logo variants as plain strings, all
 * mutable through setters.
 */
package com.caldario.app.datamodel;

public class Sponsor {
    private String sponsorId;
    private String sponsorName;
    /**
     * A String rather than a boolean; whatever text is set comes back unchanged.
     */
    private String featured;
    private String logoUrl;
    private String url;

    /**
     * These three fields are filled only through their setters.
     */
    private String retina;
    private String logoWhiteUrl;
    private String logoBlackUrl;

    /**
     * Sets only the logo and link; the id, name, featured, retina and white and black logo values
     * stay null until their setters run.
     */
    public Sponsor(String logoUrl, String url) {
        this.logoUrl = logoUrl;
        this.url = url;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getFeatured() {
        return featured;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getRetina() { return retina; }

    public String getLogoWhiteUrl() { return logoWhiteUrl; }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRetina(String retina) { this.retina = retina; }

    public void setLogoWhiteUrl(String logoWhiteUrl) { this.logoWhiteUrl = logoWhiteUrl; }

    public void setLogoBlackUrl(String logoBlackUrl) { this.logoBlackUrl = logoBlackUrl; }

    public String getLogoBlackUrl() { return logoBlackUrl; }

}

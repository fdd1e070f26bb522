/*
 * Holds one weather forecast as plain text fields and carries it between Android components
 * through a Parcel. Every value, including temperatures, wind speeds, humidity and the flag
 * returned by isShowInHome, is a String, so nothing here parses, converts or checks it. Fahrenheit
 * and Celsius, and kilometres and miles, are stored side by side rather than derived from each
 * other. An instance comes either from the all-fields constructor or from CREATOR reading a Parcel
 * that writeToParcel filled, and those two Parcel methods must walk the fields in the same order.
 */
package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class RaceDayForecast implements Parcelable {
    /**
     * The empty-string initialisers never outlast construction, because each of the two
     * constructors assigns every one of the 24 fields. A field is therefore null whenever a null
     * argument is passed or a null string was written to the Parcel, and code reading the getters
     * has to allow for that.
     */
    private String showInHome="";
    /**
     * period is declared second but travels last in the Parcel, so what the Parcel constructor and
     * writeToParcel must agree on is its position in the stream, not its place in this list.
     */
    private String period="";
    private String city="";
    private String state="";
    private String date="";
    private String iconUrl="";
    private String highFahrenheit="";
    private String highCelsius="";
    private String lowFahrenheit="";
    private String lowCelsius="";
    private String conditions="";
    private String updatedTime="";
    private String averageWindSpeedKm="";
    private String averageWindSpeedMiles="";
    private String averageWindSpeedDirection="";
    private String averageWindSpeedDegrees="";
    private String maxWindSpeedKm="";
    private String maxWindSpeedMiles="";
    private String maxWindSpeedDirection="";
    private String maxWindSpeedDegrees="";
    private String visibility="";
    private String barometer="";
    private String averageHumidity="";
    private String dewPoint="";

    /**
     * Rebuilds an instance by reading strings back in exactly the order writeToParcel wrote them:
     * showInHome first, then city through dewPoint, and period last. Parcel strings carry no field
     * names. If period were read second here while still being written last, period would get the
     * city text and each later field would get its neighbour's value, with no error raised.
     */
    protected RaceDayForecast(Parcel in) {
        showInHome = in.readString();
        city = in.readString();
        state = in.readString();
        date = in.readString();
        iconUrl = in.readString();
        highFahrenheit = in.readString();
        highCelsius = in.readString();
        lowFahrenheit = in.readString();
        lowCelsius = in.readString();
        conditions = in.readString();
        updatedTime = in.readString();
        averageWindSpeedKm = in.readString();
        averageWindSpeedMiles = in.readString();
        averageWindSpeedDirection = in.readString();
        averageWindSpeedDegrees = in.readString();
        maxWindSpeedKm = in.readString();
        maxWindSpeedMiles = in.readString();
        maxWindSpeedDirection = in.readString();
        maxWindSpeedDegrees = in.readString();
        visibility = in.readString();
        barometer = in.readString();
        averageHumidity = in.readString();
        dewPoint = in.readString();
        // Read last because writeToParcel writes period after dewPoint.
        period = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds a RaceDayForecast
     * from a Parcel, for example from an Intent extra or a Bundle. Without it, unparcelling fails
     * at run time.
     */
    public static final Creator<RaceDayForecast> CREATOR = new Creator<RaceDayForecast>() {
        @Override
        public RaceDayForecast createFromParcel(Parcel in) {
            return new RaceDayForecast(in);
        }

        @Override
        public RaceDayForecast[] newArray(int size) {
            return new RaceDayForecast[size];
        }
    };

    /**
     * Stores each argument as given, with no trimming, parsing or null replacement. There are 24
     * String parameters in a row, so swapping two of them, say highFahrenheit and highCelsius,
     * still compiles and quietly stores each value in the other's field. Each call must match this
     * order by hand, with period second.
     */
    public RaceDayForecast(String showInHome, String period, String city, String state, String date, String iconUrl, String highFahrenheit, String highCelsius, String lowFahrenheit, String lowCelsius, String conditions, String updatedTime, String averageWindSpeedKm, String averageWindSpeedMiles, String averageWindSpeedDirection, String averageWindSpeedDegrees, String maxWindSpeedKm, String maxWindSpeedMiles, String maxWindSpeedDirection, String maxWindSpeedDegrees, String visibility, String barometer, String averageHumidity, String dewPoint) {
        this.showInHome=showInHome;
        this.period=period;
        this.city=city;
        this.state=state;
        this.date=date;
        this.iconUrl=iconUrl;
        this.highFahrenheit=highFahrenheit;
        this.highCelsius=highCelsius;
        this.lowFahrenheit=lowFahrenheit;
        this.lowCelsius=lowCelsius;
        this.conditions=conditions;
        this.updatedTime=updatedTime;
        this.averageWindSpeedKm=averageWindSpeedKm;
        this.averageWindSpeedMiles=averageWindSpeedMiles;
        this.averageWindSpeedDirection=averageWindSpeedDirection;
        this.averageWindSpeedDegrees=averageWindSpeedDegrees;
        this.maxWindSpeedKm=maxWindSpeedKm;
        this.maxWindSpeedMiles=maxWindSpeedMiles;
        this.maxWindSpeedDirection=maxWindSpeedDirection;
        this.maxWindSpeedDegrees=maxWindSpeedDegrees;
        this.visibility=visibility;
        this.barometer=barometer;
        this.averageHumidity=averageHumidity;
        this.dewPoint=dewPoint;
    }

    /**
     * Returns the stored text unchanged. Despite the is prefix, the value is a String rather than
     * a boolean, and nothing here limits what text it may hold.
     */
    public String isShowInHome() {
        return showInHome;
    }

    public void setShowInHome(String showInHome) {
        this.showInHome = showInHome;
    }

    public String getPeriod() {
        return period;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getDate() {
        return date;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHighFahrenheit() {
        return highFahrenheit;
    }

    public String getHighCelsius() {
        return highCelsius;
    }

    public String getLowFahrenheit() {
        return lowFahrenheit;
    }

    public String getLowCelsius() {
        return lowCelsius;
    }

    public String getConditions() {
        return conditions;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getAverageWindSpeedKm() {
        return averageWindSpeedKm;
    }

    public String getAverageWindSpeedMiles() {
        return averageWindSpeedMiles;
    }

    public String getAverageWindSpeedDirection() {
        return averageWindSpeedDirection;
    }

    public String getAverageWindSpeedDegrees() {
        return averageWindSpeedDegrees;
    }

    public String getMaxWindSpeedKm() {
        return maxWindSpeedKm;
    }

    public String getMaxWindSpeedMiles() {
        return maxWindSpeedMiles;
    }

    public String getMaxWindSpeedDirection() {
        return maxWindSpeedDirection;
    }

    public String getMaxWindSpeedDegrees() {
        return maxWindSpeedDegrees;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getBarometer() {
        return barometer;
    }

    public String getAverageHumidity() {
        return averageHumidity;
    }

    public String getDewPoint() {
        return dewPoint;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setHighFahrenheit(String highFahrenheit) {
        this.highFahrenheit = highFahrenheit;
    }

    public void setHighCelsius(String highCelsius) {
        this.highCelsius = highCelsius;
    }

    public void setLowFahrenheit(String lowFahrenheit) {
        this.lowFahrenheit = lowFahrenheit;
    }

    public void setLowCelsius(String lowCelsius) {
        this.lowCelsius = lowCelsius;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setAverageWindSpeedKm(String averageWindSpeedKm) {
        this.averageWindSpeedKm = averageWindSpeedKm;
    }

    public void setAverageWindSpeedMiles(String averageWindSpeedMiles) {
        this.averageWindSpeedMiles = averageWindSpeedMiles;
    }

    public void setAverageWindSpeedDirection(String averageWindSpeedDirection) {
        this.averageWindSpeedDirection = averageWindSpeedDirection;
    }

    public void setAverageWindSpeedDegrees(String averageWindSpeedDegrees) {
        this.averageWindSpeedDegrees = averageWindSpeedDegrees;
    }

    public void setMaxWindSpeedKm(String maxWindSpeedKm) {
        this.maxWindSpeedKm = maxWindSpeedKm;
    }

    public void setMaxWindSpeedMiles(String maxWindSpeedMiles) {
        this.maxWindSpeedMiles = maxWindSpeedMiles;
    }

    public void setMaxWindSpeedDirection(String maxWindSpeedDirection) {
        this.maxWindSpeedDirection = maxWindSpeedDirection;
    }

    public void setMaxWindSpeedDegrees(String maxWindSpeedDegrees) {
        this.maxWindSpeedDegrees = maxWindSpeedDegrees;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setBarometer(String barometer) {
        this.barometer = barometer;
    }

    public void setAverageHumidity(String averageHumidity) {
        this.averageHumidity = averageHumidity;
    }

    public void setDewPoint(String dewPoint) {
        this.dewPoint = dewPoint;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, which is the case
     * the Parcelable contract marks with a non-zero flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 24 strings in the fixed order the Parcel constructor reads them, and flags goes
     * unused because no nested objects are written. writeString accepts null and readString
     * returns it as null, so null fields survive the round trip. A new field needs a write here
     * and a read at the matching position in the constructor, or every later value shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showInHome);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(date);
        dest.writeString(iconUrl);
        dest.writeString(highFahrenheit);
        dest.writeString(highCelsius);
        dest.writeString(lowFahrenheit);
        dest.writeString(lowCelsius);
        dest.writeString(conditions);
        dest.writeString(updatedTime);
        dest.writeString(averageWindSpeedKm);
        dest.writeString(averageWindSpeedMiles);
        dest.writeString(averageWindSpeedDirection);
        dest.writeString(averageWindSpeedDegrees);
        dest.writeString(maxWindSpeedKm);
        dest.writeString(maxWindSpeedMiles);
        dest.writeString(maxWindSpeedDirection);
        dest.writeString(maxWindSpeedDegrees);
        dest.writeString(visibility);
        dest.writeString(barometer);
        dest.writeString(averageHumidity);
        dest.writeString(dewPoint);
        // Written after dewPoint, rather than second as in the field list and the public
        // constructor, because the Parcel constructor reads it last.
        dest.writeString(period);
    }
}

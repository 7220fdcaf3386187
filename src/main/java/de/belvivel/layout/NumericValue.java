/*
 * Parses size strings such as "50%", "1.5 em" or "30%width" into a number plus a unit Type, then
 * resolves them to a pixel value. The reference is either one height or separate base, width and
 * height values. parse splits off the leading number and maps the remaining text to a Type, and
 * the value methods scale by that Type. NONE returns the number unchanged.
 */
package de.belvivel.layout;

import de.belvivel.log.Ln;

public class NumericValue {

    public enum Type { PERCENT,PERCENT_WIDTH,PERCENT_HEIGHT,EM,NONE }

    private double _value;
    private Type _type = Type.NONE;

    public float floatValue(float height) {
        return (float)value(height);
    }

    public float floatValue(float px, float pw, float ph) {
        return (float)value(px, pw, ph);
    }

    public int intValue(float px, float pw, float ph) {
        return Math.round(floatValue(px,pw,ph));
    }

    /**
     * PERCENT_WIDTH and PERCENT_HEIGHT scale pw or ph, and every other type goes through
     * value(px). For example, 50 PERCENT_WIDTH with pw 200 gives 100, while 50 PERCENT with px 40
     * gives 20.
     */
    public double value(float px, float pw, float ph) {
        double vv = _value;
        switch (_type) {
            case PERCENT_WIDTH:
                vv = pw*vv/100;
                break;
            case PERCENT_HEIGHT:
                vv = ph*vv/100;
                break;
            default:
                vv = value(px);
                break;
        }
        return vv;
    }

    /**
     * With height 40, 50 PERCENT gives 20 and 1.5 EM gives 60. PERCENT_WIDTH, PERCENT_HEIGHT and
     * NONE return the stored number as it is.
     */
    public double value(float height) {
        double vv = _value;
        switch (_type) {
            case PERCENT:
                vv = (height*vv/100);
                break;
            case EM:
                vv *= height;
                break;
            default:
                break;
        }
        return vv;
    }

    public static NumericValue parse(String val) {
        return val==null ? null : parse(val, Type.NONE);
    }

    public static NumericValue parse(String val, Type defaultType) {
        NumericValue v = null;
        if(val!=null){
            v = new NumericValue();
            v._type = defaultType;
            v._value = 0;
            String _string = val.trim();
            // Splitting on runs of characters other than digits, dot and minus leaves the leading
            // number in vals[0]. A string that starts with another character yields an empty first
            // element, so the value stays 0. A malformed number such as "1.2.3" makes parseDouble
            // throw NumberFormatException.
            String[] vals = _string.split("[^\\d\\.\\-]+");
            if(vals.length<1) {
                Ln.e("unrecognized formatting for: "+_string+", assuming unknown");
            } else {
                String vv = vals[0];
                if(vv.length()>0) v._value = Double.parseDouble(vv);
                // Everything after the number is the unit, with whitespace removed and case
                // ignored, so "50 %HEIGHT" becomes PERCENT_HEIGHT. An unknown unit is logged and
                // set to NONE, not to defaultType.
                if(_string.length()>vv.length()){
                    String tt = _string.substring(vv.length());
                    tt = tt.replaceAll("\\s", "").toLowerCase();
                    switch(tt) {
                        case "%":
                            v._type = Type.PERCENT;
                            break;
                        case "%height":
                            v._type = Type.PERCENT_HEIGHT;
                            break;
                        case "%width":
                            v._type = Type.PERCENT_WIDTH;
                            break;
                        case "em":
                            v._type = Type.EM;
                            break;
                        default:
                            Ln.e("unrecognized type "+tt+" for: "+_string+", assuming unknown");
                            v._type = Type.NONE;
                            break;
                    }
                } else {
                    // A bare number keeps defaultType, so parse(String) turns "12" into 12 NONE.
                    v._type = defaultType;
                }
            }
        }
        return v;
    }

    @Override
    public String toString() {
        return "NumericValue("+_value+":"+_type+")";
    }

};

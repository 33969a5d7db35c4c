/*
 * Checks an identity number given as a 15- or 18-character string and returns one of several
 * decoded result strings. Each step returns its own string as soon as it fails. validateIdNumber
 * builds a 17-character body and checks its format with validateBody and its date part with
 * isValidDate and the calendar. It then checks the body's first two characters against regionCodes
 * and compares a weighted check character computed from the body. The last line's string is
 * returned when every step passes.
 */
package app.update.app.dialog;

import app.util.util.codes.codes.Codes;
import app.util.util.codes.codes.Codes2;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {



    // 日期校验
    public static boolean isValidDate(String str) {
        // The whole string must match the decoded pattern; a partial match is not enough.
        if(Pattern.compile(Codes.decode(new byte[] {}, 35)).matcher(str).matches()){
            return true;
        }
        return false;
    }

    /**
     * A new table is built on each call. validateIdNumber only asks whether the first two
     * characters of the body are a key.
     */
    public static Hashtable regionCodes() {
        Hashtable ht = new Hashtable<>();
        ht.put(Codes2.decode(new byte[] {}, 196), Codes2.decode(new byte[] {}, 32));
        ht.put(Codes.decode(new byte[] {}, 47), Codes2.decode(new byte[] {}, 37));
        ht.put(Codes2.decode(new byte[] {}, 248), Codes.decode(new byte[] {}, 117));
        ht.put(Codes2.decode(new byte[] {}, 98), Codes2.decode(new byte[] {}, 11));
        ht.put(Codes.decode(new byte[] {}, 202), Codes.decode(new byte[] {}, 255));
        ht.put(Codes.decode(new byte[] {}, 39), Codes.decode(new byte[] {}, 73));
        ht.put(Codes.decode(new byte[] {}, 187), Codes2.decode(new byte[] {}, 220));
        ht.put(Codes.decode(new byte[] {}, 212), Codes.decode(new byte[] {}, 97));
        ht.put(Codes2.decode(new byte[] {}, 213), Codes.decode(new byte[] {}, 243));
        ht.put(Codes.decode(new byte[] {}, 225), Codes2.decode(new byte[] {}, 94));
        ht.put(Codes2.decode(new byte[] {}, 146), Codes.decode(new byte[] {}, 90));
        ht.put(Codes2.decode(new byte[] {}, 76), Codes.decode(new byte[] {}, 108));
        ht.put(Codes2.decode(new byte[] {}, 63), Codes.decode(new byte[] {}, 163));
        ht.put(Codes.decode(new byte[] {}, 173), Codes2.decode(new byte[] {}, 106));
        ht.put(Codes.decode(new byte[] {}, 201), Codes2.decode(new byte[] {}, 206));
        ht.put(Codes2.decode(new byte[] {}, 55), Codes.decode(new byte[] {}, 49));
        ht.put(Codes.decode(new byte[] {}, 171), Codes.decode(new byte[] {}, 173));
        ht.put(Codes2.decode(new byte[] {}, 1), Codes2.decode(new byte[] {}, 20));
        ht.put(Codes2.decode(new byte[] {}, 93), Codes2.decode(new byte[] {}, 88));
        ht.put(Codes.decode(new byte[] {}, 185), Codes2.decode(new byte[] {}, 221));
        ht.put(Codes.decode(new byte[] {}, 176), Codes.decode(new byte[] {}, 18));
        ht.put(Codes.decode(new byte[] {}, 27), Codes2.decode(new byte[] {}, 114));
        ht.put(Codes.decode(new byte[] {}, 190), Codes2.decode(new byte[] {}, 36));
        ht.put(Codes2.decode(new byte[] {}, 156), Codes2.decode(new byte[] {}, 52));
        ht.put(Codes.decode(new byte[] {}, 240), Codes.decode(new byte[] {}, 34));
        ht.put(Codes.decode(new byte[] {}, 144), Codes.decode(new byte[] {}, 249));
        ht.put(Codes.decode(new byte[] {}, 55), Codes.decode(new byte[] {}, 233));
        ht.put(Codes2.decode(new byte[] {}, 179), Codes2.decode(new byte[] {}, 99));
        ht.put(Codes2.decode(new byte[] {}, 40), Codes2.decode(new byte[] {}, 245));
        ht.put(Codes2.decode(new byte[] {}, 106), Codes2.decode(new byte[] {}, 53));
        ht.put(Codes2.decode(new byte[] {}, 206), Codes.decode(new byte[] {}, 198));
        ht.put(Codes2.decode(new byte[] {}, 164), Codes.decode(new byte[] {}, 195));
        ht.put(Codes2.decode(new byte[] {}, 0), Codes2.decode(new byte[] {}, 29));
        ht.put(Codes2.decode(new byte[] {}, 16), Codes2.decode(new byte[] {}, 57));
        ht.put(Codes2.decode(new byte[] {}, 248), Codes2.decode(new byte[] {}, 46));
        return ht;
    }

    // 身份证格式校验
    public static boolean validateBody(String str) {
        if(Pattern.compile(Codes2.decode(new byte[] {}, 54)).matcher(str).matches()){
            return true;
        }
        return false;
    }
    // 身份证号码校验
    public static String validateIdNumber(String value) {
        // valCodeArr holds the 11 possible check characters, indexed by the weighted sum modulo
        // 11. wiArr holds the 17 weights, one per body character, each read with Integer.parseInt.
        String valCodeArr[] = {Codes2.decode(new byte[] {}, 141), Codes2.decode(new byte[] {}, 142), Codes2.decode(new byte[] {}, 115), Codes2.decode(new byte[] {}, 11), Codes2.decode(new byte[] {}, 235), Codes2.decode(new byte[] {}, 187), Codes2.decode(new byte[] {}, 203), Codes2.decode(new byte[] {}, 36), Codes.decode(new byte[] {}, 169), Codes.decode(new byte[] {}, 210), Codes.decode(new byte[] {}, 114)};
        String wiArr[] = {Codes2.decode(new byte[] {}, 77), Codes2.decode(new byte[] {}, 64), Codes2.decode(new byte[] {}, 0), Codes2.decode(new byte[] {}, 139), Codes.decode(new byte[] {}, 167), Codes2.decode(new byte[] {}, 152), Codes2.decode(new byte[] {}, 161), Codes2.decode(new byte[] {}, 16), Codes2.decode(new byte[] {}, 36), Codes2.decode(new byte[] {}, 122), Codes.decode(new byte[] {}, 129), Codes2.decode(new byte[] {}, 239), Codes.decode(new byte[] {}, 154), Codes2.decode(new byte[] {}, 189), Codes.decode(new byte[] {}, 0), Codes.decode(new byte[] {}, 7), Codes2.decode(new byte[] {}, 7)};
        try {
            // Any other length, including 0, returns here before anything is parsed. A null value
            // throws and lands in the catch below.
            if(value.length() != 15 && value.length() != 18) {
                return Codes.decode(new byte[] {}, 25);
            }else{
                String body = "";
                if(value.length() == 18){
                    body = value.substring(0, 17);
                }else if(value.length() == 15){
                    // For a 15-character number, the decoded piece is inserted after the first 6
                    // characters. Year, month and day are then read from the same body positions
                    // as for an 18-character number.
                    body = value.substring(0, 6) + Codes2.decode(new byte[] {}, 54) + value.substring(6, 15);
                }
                if(!validateBody(body)){
                    return Codes2.decode(new byte[] {}, 42);
                }
                // The date part sits at body positions 6–9 (year), 10–11 (month) and 12–13 (day).
                String yyyy = body.substring(6, 10);
                String mm = body.substring(10, 12);
                String dd = body.substring(12, 14);
                if(!isValidDate(yyyy+Codes.decode(new byte[] {}, 145)+mm+Codes.decode(new byte[] {}, 55)+dd)){
                    return Codes2.decode(new byte[] {}, 207);
                }
                // ================ 时间效验 ================
                GregorianCalendar gc=new GregorianCalendar();
                SimpleDateFormat s=new SimpleDateFormat(Codes.decode(new byte[] {}, 118));
                // Rejects a year more than 150 below the current year, or a date later than now.
                // For example, a year exactly 151 below the current one already fails the first
                // test.
                if(gc.get(gc.YEAR)-Integer.parseInt(yyyy)>150||(gc.getTime().getTime()-
                        s.parse(yyyy+Codes.decode(new byte[] {}, 46)+mm+Codes.decode(new byte[] {}, 113)+dd).getTime())<0){
                    return Codes2.decode(new byte[] {}, 46);
                }
                // These range checks reject values that passed the date pattern, for example month
                // 00 or 13 and day 00 or 32.
                if ((Integer.parseInt(mm) > 12)||(Integer.parseInt(mm) == 0)) {
                    return Codes2.decode(new byte[] {}, 189);
                }
                if ((Integer.parseInt(dd) > 31)||(Integer.parseInt(dd) == 0)) {
                    return Codes2.decode(new byte[] {}, 177);
                }
                // ================ 地区效验 ================
                if(regionCodes().get(body.substring(0, 2)) == null){
                    return Codes.decode(new byte[] {}, 2);
                }
                // ================ 验证最后一位的合法性 ================
                int separateNum = 0;
                // Each of the 17 body characters must be a digit. A weighted sum of 123, for
                // example, gives 123 % 11 = 2 and so picks valCodeArr[2] as the expected last
                // character.
                for(int i = 0; i < 17; i++) {
                    separateNum += Integer.parseInt(String.valueOf(body.charAt(i))) * Integer.parseInt(wiArr[i]);
                }
                String codeValue = body + valCodeArr[separateNum % 11];
                // A 15-character number has no check character of its own, so the computed one is
                // not compared for it.
                if(value.length() == 18 && !codeValue.equals(value)){
                    return Codes2.decode(new byte[] {}, 63);
                }
            }
        }catch(Exception e){
            // Exceptions such as a non-digit in the sum, or a date string SimpleDateFormat cannot
            // parse, are printed, and control falls through to the final return below.
            e.printStackTrace();
        }
        return Codes2.decode(new byte[] {}, 17);
    }
}

/*
 * Read-only, Serializable view of an account profile: identity, names, contact details, postal
 * address parts, gender code, birthday as a long and linked third-party accounts. The nested
 * Gender enum converts between the integer returned by gender() and named values. The nested
 * ThirdAccountInfo describes one linked third-party account, which fbInfo() and googleInfo()
 * return.
 */
package ticketnew.android.user.core;

import java.io.Serializable;
import java.util.Map;

public interface UserProfile extends Serializable {
    String userId();

    String firstName();

    String lastName();

    String contactMobile();

    String contactEmail();

    String displayName();

    String email();

    String mobilePhone();

    String avatar();

    int gender();

    long birthday();

    String street();

    String street2();

    String city();

    String postcode();

    String state();

    String displayAddress();

    ThirdAccountInfo fbInfo();

    ThirdAccountInfo googleInfo();

    /**
     * 扩展字段封装方法。
     */
    String extension(String key);

    Map<String, String> extension();


    /**
     * Maps integer gender codes to named values; UNKNOWN uses -1 for any code with no match.
     */
    enum Gender {
        UNKNOWN(-1),
        MALE(1),
        FEMALE(2);

        private int type;

        Gender(int type) {
            this.type = type;
        }

        public int typeValue() {
            return this.type;
        }

        /**
         * Scans every constant for a matching code, so 0 or 3 both fall through to UNKNOWN.
         */
        public static Gender fromValue(int value) {
            Gender[] genders = values();
            int length = genders.length;

            for (int i = 0; i < length; ++i) {
                Gender gender = genders[i];
                if (gender.typeValue() == value) {
                    return gender;
                }
            }

            return UNKNOWN;
        }

        /**
         * Only 2 gives "Female" and 1 gives "Male"; -1, 0 or any other code gives an empty string.
         */
        public static String getGenderString(int value) {
            return (value == FEMALE.typeValue()) ? "Female" : ((value == MALE.typeValue()) ? "Male" : "");
        }
    }

    interface ThirdAccountInfo extends Serializable {

        /**
         * These strings are the values accountType() is compared against; the invalid type is the
         * empty string.
         */
        String ACCOUNT_TYPE_INVALID = "";

        String ACCOUNT_TYPE_FACEBOOK = "FACEBOOK";

        String ACCOUNT_TYPE_GOOGLE = "GOOGLE";

        /**
         * 第三方用户名
         */
        String name();

        /**
         * 第三方用户id
         */
        String userId();

        /**
         * 名字
         */
        String firstName();

        /**
         * 姓氏
         */
        String lastName();

        /**
         * email
         */
        String email();

        /**
         * 手机号
         */
        String mobile();

        /**
         * 头像
         */
        String avatar();

        /**
         * 第三方账号来源
         */
        String accountType();
    }
}

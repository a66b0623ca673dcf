/*
 * Serializable ticket with seat, area, amount, quantity, fee details and a code to display.
 * getCodeType maps the codeType string to the enum: only an exact "barcode" match yields barcode,
 * and anything else, including null or "QRCODE", yields qrcode.
 */
package ticketnew.android.model.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketMo implements Serializable {
    public String seatName;
    public String areaName;
    public String extAreaId;
    public int amount;
    public int quantity;
    
    public String codeType;
    public String code;
    public ArrayList<FeeMo> feeDetails;
    public String hiddenPriceMessage;

    public CodeType getCodeType() {
        return TextUtils.equals(this.codeType, CodeType.barcode.name()) ? CodeType.barcode : CodeType.qrcode;
    }

    public enum CodeType {
        /**
         * Each constant carries its name as type and an int code: 0 for barcode and 1 for qrcode.
         */
        barcode("barcode", 0), qrcode("qrcode", 1);

        CodeType(String type, int code) {
            this.type = type;
            this.code = code;
        }

        public String type;
        public int code;
    }


}

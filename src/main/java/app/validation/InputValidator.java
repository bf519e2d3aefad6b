package app.validation;

import android.util.Patterns;

import com.galvalio.banking.caramel.core.model.Response;

/**
 * Checks the values typed into the app's forms. Every check returns a Response: code 0 when the
 * value passes, with the value to use in the message (for a phone number its 256XXXXXXXXX form,
 * for an amount its plain digits), or code 1 with the text to show the user.
 */
public final class InputValidator {

    private InputValidator() {
    }

    /**
     * A Ugandan mobile number typed as 07XXXXXXXX, 7XXXXXXXX or 2567XXXXXXXX, with or without
     * spaces, dashes, brackets or a leading plus. Passes with the 256XXXXXXXXX form.
     */
    public static Response validatePhoneNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[\\s\\-+()]", "");
        if (digits.isEmpty()) {
            return fail("Mobile Number is required.");
        }
        String national;
        if (digits.matches("2567\\d{8}")) {
            national = digits.substring(3);
        } else if (digits.matches("07\\d{8}")) {
            national = digits.substring(1);
        } else if (digits.matches("7\\d{8}")) {
            national = digits;
        } else {
            return fail("Invalid Mobile Number. Use the format 07XXXXXXXX.");
        }
        return pass("256" + national);
    }

    /** A mobile number (as validatePhoneNumber) on the MTN prefixes 076, 077 and 078. */
    public static Response validateMtnNumber(String number) {
        Response response = validatePhoneNumber(number);
        if (response.getResponseCode() != 0) {
            return response;
        }
        String msisdn = response.getResponseMessage();
        if (msisdn.startsWith("25676") || msisdn.startsWith("25677") || msisdn.startsWith("25678")) {
            return response;
        }
        return fail("Please enter a valid MTN Mobile Number.");
    }

    /** A mobile number (as validatePhoneNumber) on the Airtel prefixes 070, 074 and 075. */
    public static Response validateAirtelNumber(String number) {
        Response response = validatePhoneNumber(number);
        if (response.getResponseCode() != 0) {
            return response;
        }
        String msisdn = response.getResponseMessage();
        if (msisdn.startsWith("25670") || msisdn.startsWith("25674") || msisdn.startsWith("25675")) {
            return response;
        }
        return fail("Please enter a valid Airtel Mobile Number.");
    }

    /** Exactly four digits. Passes with the PIN itself. */
    public static Response validatePin(String pin) {
        if (pin == null || pin.isEmpty()) {
            return fail("PIN is required.");
        }
        if (!pin.matches("\\d{4}")) {
            return fail("PIN must be 4 digits.");
        }
        return pass(pin);
    }

    /** Four to six digits. Passes with the code itself. */
    public static Response validateOtp(String otp) {
        if (otp == null || otp.isEmpty()) {
            return fail("OTP is required.");
        }
        if (!otp.matches("\\d{4,6}")) {
            return fail("Invalid OTP. Enter the code sent to your phone.");
        }
        return pass(otp);
    }

    /** An email address. Passes with the address without surrounding whitespace. */
    public static Response validateEmail(String email) {
        String address = email == null ? "" : email.trim();
        if (address.isEmpty()) {
            return fail("Email Address is required.");
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            return fail("Invalid Email Address.");
        }
        return pass(address);
    }

    /**
     * Every name present and made of letters, with spaces, apostrophes, dots or dashes between
     * them.
     */
    public static Response validateNames(String[] names) {
        for (String name : names) {
            if (name == null || name.trim().isEmpty()) {
                return fail("Name is required.");
            }
            if (!name.trim().matches("\\p{L}[\\p{L} .'\\-]*")) {
                return fail("Invalid Name. Use letters only.");
            }
        }
        return pass("");
    }

    /** Every value present, that is neither null nor blank. */
    public static Response validateRequired(String[] values) {
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) {
                return fail("Please fill in all the required fields.");
            }
        }
        return pass("");
    }

    /**
     * A whole number of shillings above zero, commas and spaces allowed. Passes with its plain
     * digits, so "10,000" gives "10000".
     */
    public static Response validateAmount(String amount) {
        String digits = amount == null ? "" : amount.replaceAll("[\\s,]", "");
        if (digits.isEmpty()) {
            return fail("Amount is required.");
        }
        if (!digits.matches("\\d{1,12}") || Long.parseLong(digits) <= 0) {
            return fail("Invalid Amount.");
        }
        return pass(String.valueOf(Long.parseLong(digits)));
    }

    private static Response pass(String value) {
        return new Response(0, value, null);
    }

    private static Response fail(String message) {
        return new Response(1, message, null);
    }
}

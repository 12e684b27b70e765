/*
 * Maps English user messages to Japanese text when the Japanese language key is requested, and
 * otherwise returns the English text. One shared instance, built when the class loads, fills a
 * Hashtable of exact English-to-Japanese pairs. translate looks a message up by its exact text,
 * and the static format and createException helpers pass that shared instance to MessageResolver.
 * Placeholders such as {0} appear in both languages, so the same arguments fit either text.
 */
package SolviRen;

import java.util.Hashtable;

public class MessageCatalog implements MessageProvider {

    /**
     * Created when the class loads and passed to MessageResolver by format and createException;
     * the field is public and not final, so it can be reassigned.
     */
    public static MessageCatalog instance = new MessageCatalog();

    /**
     * Keys are the exact English strings that callers pass, including punctuation and {0}
     * placeholders, so text that differs by any character finds no entry.
     */
    private Hashtable<String, String> messages = null;

    /**
     * The table is filled only here, so every lookup sees the same fixed set of entries once
     * construction ends.
     */
    protected MessageCatalog() {
        messages = new Hashtable<String, String>();

        // Hashtable keeps one value per key, so a repeated English key would replace the earlier
        // Japanese text.
        messages.put("You must set one parameter.", "1つのパラメータを設定する必要があります。");
        messages.put("You must provide an integer. Provided [{0}].", "整数を設定する必要があります。[{0}]が提供されています。");
        messages.put("Invalid date part string [{0}].", "datepartの文字列が無効です。[{0}]。");

        messages.put("At least one parameter is required.", "少なくとも1つのパラメータを設定する必要があります。");
        messages.put("You must set three parameters.", "3つのパラメータを設定する必要があります。");
        messages.put("The value is not a valid datetime. Provided [{0}].", "値は有効な日時ではありません。[{0}]が提供されています。");
        messages.put("Year is not yet supported.", "年はまだサポートされていません。");
        messages.put("Quarter is not yet supported.", "四半期はまだサポートされていません。");
        messages.put("Month is not yet supported.", "月はまだサポートされていません。");
        messages.put("Dayofyear is not yet supported.", "年間積算日はまだサポートされていません。");
        messages.put("Week is not yet supported.", "週はまだサポートされていません。");
        messages.put("Weekday is not yet supported.", "曜日はまだサポートされていません。");
        messages.put("Microsecond is not yet supported.", "マイクロ秒はまだサポートされていません。");
        messages.put("Nanosecond is not yet supported.", "ナノ秒はまだサポートされていません。");
        messages.put("Year is not a valid value.", "年の値が無効です。");
        messages.put("Month is not a valid value.", "月の値が無効です。");
        messages.put("Day is not a valid value.", "日付の値が無効です。");
        messages.put("TZoffset is not yet supported.", "TZoffsetはまだサポートされていません。");
        messages.put("The date part cannot be null.", "datepartの値をnullにすることはできません。");
        messages.put("Invalid date-time string.", "値は有効な日時文字列ではありません！");
        messages.put("Invalid date-part string.", "datepartの文字列が無効です！");

        messages.put("You must set at least two parameters.", "少なくとも2つのパラメータを設定する必要があります。");
        messages.put("You can set at most three parameters.", "最大で3つのパラメータを設定することができます。");

        messages.put("The datefirst parameter must be an integer from 1 to 7.", "datefirstパラメータの値は、1～7間の整数値である必要があります。");
        messages.put("Precision parameter is not valid.", "有効桁数の値が無効です。");
        messages.put("Fraction is not valid.", "小数部分の値が無効です。");
        messages.put("Seconds is not a valid value.", "秒の値が無効です。");
        messages.put("Minutes is not a valid value.", "分の値が無効です。");
        messages.put("Hour is not a valid value.", "時間の値が無効です。");
        messages.put("Eight parameters are required.", "8つのパラメータを設定する必要があります。");
        messages.put("Milliseconds are not a valid value.", "ミリ秒の値が無効です！");

        messages.put("You must set seven parameters.", "7つのパラメータを設定する必要があります。");

        messages.put("The value for month_to_add must be an integer.", "month_to_addは整数値である必要があります。");
        messages.put("tart_date is not a valid date.", "tart_dateは有効な日付ではありません。");

        messages.put("The value for start_date is not a valid date.", "start_dateは有効な日付ではありません。");

        messages.put("You must set two parameters.", "最大で2つのパラメータを設定することができます。");

        messages.put("The count value requires a positive number.", "集計する値に正数を設定する必要があります。");

        messages.put("Unable to cast [{0}] to a float.", "[{0}]を浮動小数点数にキャストできません。");
        messages.put("Unable to cast [{0}] to an integer.", "[{0}]を整数にキャストできません。");
        messages.put("Unable to cast [{0}] to number.", "[{0}]を数値にキャストできません。");
        messages.put("This argument requires a positive number. Provided: [{0}].", "この引数に正数を設定する必要があります。[{0}]が提供されています。");

        messages.put("You must provide a positive number for the repeat count.", "繰り返して集計するために正数を設定する必要があります。");

        messages.put("You must provide a positive number for the characters to count.", "集計する文字の値に正数を設定する必要があります。");

        messages.put("You must set five parameters.", "5つのパラメータを設定する必要があります。");

        messages.put("You must provide a positive number for the decimal parameter.", "小数のパラメータの値に正数を設定する必要があります。");

        messages.put("You must provide a number to convert.", "変換する数値を設定する必要があります。");

        messages.put("You must specify an integer for the start position.", "開始位置の値に整数を指定する必要があります。");
        messages.put("You must specify an integer for the length.", "長さの値に整数を指定する必要があります。");
        messages.put("You must specify a positive number for the length.", "長さの値に正数を指定する必要があります。");

        messages.put("No parameters are accepted.", "引数はありません。");
        messages.put("Two parameters are required.", "2つのパラメータを設定する必要があります。");

    }

    /**
     * Translates the message when the key selects the Japanese messages.
     * 
     * @param key
     *            The language key.
     * @param messageKey
     *            The English message.
     * @return The translated message, or the given message if none is found.
     */
    @Override
    public String translate(String key, String messageKey) {
        // Starts from the English text, so any path that finds no usable translation returns the
        // input unchanged.
        String message = messageKey;
        // key must not be null, because equals is called on it; any key other than
        // MessageResolver.JAPANESE returns messageKey as is.
        if (key.equals(MessageResolver.JAPANESE)) {
            // messageKey must not be null here, because Hashtable.get rejects a null key; a
            // missing entry yields null.
            String m = messages.get(messageKey);
            // A null or empty Japanese text counts as missing, so the English message is kept.
            if (!StringUtils.isNullOrEmpty(m)) {
                message = m;
            }
        }

        return message;
    }

    /**
     * Passes the shared catalog to MessageResolver as the MessageProvider, together with the
     * message and its arguments.
     */
    public static String format(String uiMessage, Object... arguments) {
        return MessageResolver.format(instance, uiMessage, arguments);
    }

    /**
     * Builds the exception through MessageResolver with the shared catalog, from the English and
     * Japanese texts plus the arguments.
     */
    public static ConfigException createException(String engMessage, String jpnMessage, Object... arguments) {
        return MessageResolver.createException(instance, engMessage, jpnMessage, arguments);
    }

}

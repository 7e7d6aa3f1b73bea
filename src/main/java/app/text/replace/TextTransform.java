/*
 * One string-to-string step; RegexReplacers.applyAll chains them in order.
 */
package app.text.replace;

public interface TextTransform {
	String apply (String input);
}

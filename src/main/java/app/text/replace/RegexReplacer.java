/*
 * TextTransform that replaces either the first regex match or every match, chosen by a flag.
 */
package app.text.replace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegexReplacer implements TextTransform {
	private Pattern pattern;
	private String replacement;
	private boolean firstOnly;
	

	public RegexReplacer(String pattern, String replacement, boolean firstOnly) {
		// Compiled once here, so a bad regex fails at construction rather than on apply.
		this.pattern = Pattern.compile(pattern);
		this.replacement = replacement;
		this.firstOnly = firstOnly;
	}


	@Override
	public String apply(String input) {
		Matcher matcher = pattern.matcher(input);
		return (firstOnly) ? matcher.replaceFirst(replacement) :  matcher.replaceAll(replacement);
	}
}

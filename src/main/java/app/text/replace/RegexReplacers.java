package app.text.replace;

import java.util.List;

public class RegexReplacers {

	/**
	 * 
	 * @param regex - regular expression to find in input and be replaced 
	 * @param replacement - replacement for found text
	 * 
	 * @return TextTransform instance for replacing matches in input String 
	 */
	public static TextTransform createReplacer (String regex, String replacement) {
		// This factory always replaces every match, never just the first.
		return new RegexReplacer (regex, replacement, false);
	}
	

	/**
	 * 
	 * @param input - string that will be scanned 
	 * @param transforms - List of TextTransform
	 * @return input transformed  
	 * 
	 * Runs a List of TextTransform to transform input String
	 */
	public static String applyAll (String input, List transforms) {
		String output = input;
		// Applied in list order, each on the previous output. An empty list returns input
		// unchanged; an element that is not a TextTransform throws ClassCastException.
		for (Object obj : transforms) {
			TextTransform transform = 	(TextTransform) obj;
			output = transform.apply (output);
		}
		
		return output;
	}

}

/*
 * Turns a stored phonetic entry into HTML for one headword. format removes tabs, puts the headword
 * in place of each '~', converts mapped characters inside [t]...[/t] spans to phoneme strings,
 * then runs a shared, ordered list of regex replacers. That list holds fixed tag-to-HTML rewrites
 * followed by pairs loaded from a JSON string resource. It is static and built only by the first
 * constructor call, while each instance fills its own phoneme map.
 */
package app.text.phonetic;

import app.text.replace.RegexReplacers;
import app.text.replace.TextTransform;

import android.content.Context;
import android.util.Log;

import com.bravolor.resources.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneticFormatter {
		
	/**
	 * Shared by all instances and applied first in format, so tabs never reach the later steps.
	 */
	public static final TextTransform tabRemover = RegexReplacers.createReplacer ("\t","");
	
	/**
	 * Null until the first constructor runs, then reused by every instance; format applies it in
	 * list order, so each rule sees the output of the rules before it.
	 */
	public static List replacers;
	
	public PhoneticFormatter(Context context) {
		// Only the first construction builds the list, so a later Context never changes the
		// replacers.
		if (replacers == null) {	
			replacers = new ArrayList();
			replacers.add (RegexReplacers.createReplacer ("\\[sup\\]",	""));
			replacers.add (RegexReplacers.createReplacer ("\\[/sup\\]", ""));	
			replacers.add (RegexReplacers.createReplacer ("\\<h /\\>", "<hr style='clear:both'>"));
			replacers.add (RegexReplacers.createReplacer ("\\<d\\>", "<dd>"));	
			replacers.add (RegexReplacers.createReplacer ("\\</d\\>", "</dd>"));
			replacers.add (RegexReplacers.createReplacer ("\\<k\\>", "<small>"));
			replacers.add (RegexReplacers.createReplacer ("\\</k\\>",	"</small>"));
			replacers.add (RegexReplacers.createReplacer ("\\<y\\>",	"<ul>"));	
			replacers.add (RegexReplacers.createReplacer ("\\</y\\>", "</ul>"));
			replacers.add (RegexReplacers.createReplacer ("\\<l\\>",	"<li>"));
			replacers.add (RegexReplacers.createReplacer ("\\</l\\>",	"</li>"));	
			replacers.add (RegexReplacers.createReplacer ("\\<x\\>",	"<dl>"));	
			replacers.add (RegexReplacers.createReplacer ("\\</x\\>", "</dl>"));
			replacers.add (RegexReplacers.createReplacer ("\\<o\\>", "<ol>"));
			replacers.add (RegexReplacers.createReplacer ("\\</o\\>", "</ol>"));	
			replacers.add (RegexReplacers.createReplacer ("\\<c\\>", ""));
			replacers.add (RegexReplacers.createReplacer ("\\</c\\>", "")); 
			// The non-greedy group captures the text inside one a1 pair, and $1 puts it in both
			// the href and the link text, so <a1>x</a1> becomes a navy link to x. '.' does not
			// cross line breaks, and this rule runs before they become <br>.
			replacers.add (RegexReplacers.createReplacer ("\\<a1\\>(.*?)\\</a1\\>", " <a href=\"$1\"><font color=\"navy\">$1</font></a> "));
			// Placed after the tag rules; CRLF matches as one unit, so each newline style becomes
			// a single <br>.
			replacers.add (RegexReplacers.createReplacer ("(\r\n|\r|\n)", "<br>"));
			
			String jstr = context.getResources ().getString (StringIds.replacer_json);
			JSONObject obj;
			JSONArray ja;
			try {
				// Each element needs string keys t (the regex) and f (the replacement); these
				// rules run after the built-in ones, in array order.
				ja = new JSONArray (jstr);
				Log.v ("replacer", "replacer : " + ja.length());
				for (int i = 0; i < ja.length(); i++) {
					
					obj = ja.getJSONObject (i);
					String pattern =  obj.getString ("t");
					String replacement =  obj.getString("f");
					
					replacers.add (RegexReplacers.createReplacer (pattern,replacement));
				}
			} catch (JSONException e) {
				// Construction continues after malformed JSON, and rules added before the bad
				// element stay in the list.
				e.printStackTrace();
			}
			
		}
		
		// Runs on every construction, since the map belongs to the instance.
		initPhonemeMap ();
	}
	
	/**
	 * Declared after the constructor, but field initializers run before the constructor body, so
	 * initPhonemeMap always finds it created.
	 */
	private Map phonemeMap = new HashMap ();
	
	// replaces mapped characters between [t] and [/t] with their phoneme strings
	public String convertPhonemeTags (String input) {
		
		StringBuilder sb = new StringBuilder (input);
		int start = 0;
		
		while (true) {
			// The search resumes at the last closing tag, so spans are handled left to right and
			// converted text is not scanned again.
			int tpos = sb.indexOf ("[t]", start);
			if (tpos < 0) break;
			tpos += "[t]".length();
			
			// start now marks the end of the span and is kept in step with the buffer as
			// replacements change its length.
			start = sb.indexOf ("[/t]", tpos);
			// unclosed tag: nothing more to convert
			if (start < 0) break;
			for (int i = tpos; i < start; i++) {
				// The char is autoboxed to Character, which matches the map's key type.
				String replacement = (String) phonemeMap.get (sb.charAt (i));
				if (replacement!= null) {
					sb.replace (i, i+1, replacement);
					// For a 3-char value delta is 2: i skips the inserted chars so they are not
					// mapped again, and start moves 2 right to keep pointing at [/t].
					int delta = replacement.length() -1;
					i += delta;
					start += delta;
					
				}
			}
		}
		
		// The [t] and [/t] markers themselves stay in the returned text.
		return sb.toString();
	}
	
	public String format (String word, String phonetic) {
		
		String output = phonetic;
		
		output = tabRemover.apply (output);
			
		if (output.contains ("~")) {
			// The word is quoted for the regex replacement, so any '$' or '\' in it stays as text.
			TextTransform wordReplacer = RegexReplacers.createReplacer("\\~", Matcher.quoteReplacement(word));
			output = wordReplacer.apply  (output);
		}
			
		// Runs after the '~' substitution, so headword characters inside a [t] span are mapped
		// too.
		output = convertPhonemeTags (output);
			
		output = RegexReplacers.applyAll (output, replacers);		
		return output;
	}


	/**
	 * Some keys share a value, and the apostrophe and comma are keys, so those ASCII characters
	 * are also converted inside [t] spans.
	 */
	public void initPhonemeMap () {
		phonemeMap.put ('\'', "\u02c8");
	    phonemeMap.put (',', "\u02cc");
	    phonemeMap.put ('\u00a0', "t\u0283");
	    phonemeMap.put ('\u00a4', "b");
	    phonemeMap.put ('\u00a6', "w");
	    phonemeMap.put ('\u00a7', "f");
	    phonemeMap.put ('\u00a9', "s");
	    phonemeMap.put ('\u00ab', "t");
	    phonemeMap.put ('\u00ac', "d");
	    phonemeMap.put ('\u00ad', "n");
	    phonemeMap.put ('\u00ae', "l");
	    phonemeMap.put ('\u00b0', "k");
	    phonemeMap.put ('\u00b1', "\u0261");
	    phonemeMap.put ('\u00b5', "a");
	    phonemeMap.put ('\u00b6', "\u028a");
	    phonemeMap.put ('\u00b7', "\u00e3");
	    phonemeMap.put ('\u00bb', "\u0258");
	    phonemeMap.put ('\u0402', "i:");
	    phonemeMap.put ('\u0403', "\u0251:");
	    phonemeMap.put ('\u0404', "z");
	    phonemeMap.put ('\u0405', "oe");
	    phonemeMap.put ('\u0406', "h");
	    phonemeMap.put ('\u0407', "r");
	    phonemeMap.put ('\u0408', "p");
	    phonemeMap.put ('\u0409', "\u0292");
	    phonemeMap.put ('\u040a', "\u014b");
	    phonemeMap.put ('\u040b', "\u03b8");
	    phonemeMap.put ('\u040c', "u");
	    phonemeMap.put ('\u040e', "\u026a");
	    phonemeMap.put ('\u040f', "\u0283");
	    phonemeMap.put ('\u0428', "a");
	    phonemeMap.put ('\u0440', "\u014f");
	    phonemeMap.put ('\u0443', "\u00f0");
	    phonemeMap.put ('\u0452', "v");
	    phonemeMap.put ('\u0453', "u:");
	    phonemeMap.put ('\u0454', "\u0254\u00f8");
	    phonemeMap.put ('\u0455', "\u012d");
	    phonemeMap.put ('\u0456', "j");
	    phonemeMap.put ('\u0457', "\u0173");
	    phonemeMap.put ('\u0458', "\u0153");
	    phonemeMap.put ('\u045e', "e");
	    phonemeMap.put ('\u0490', "m");
	    phonemeMap.put ('\u0491', "\u025b");
	    phonemeMap.put ('\u201a', "\u0254:");
	    phonemeMap.put ('\u201e', "\u0259:");
	    phonemeMap.put ('\u2018', "\u0251");
	    phonemeMap.put ('\u2020', "\u0259");
	    phonemeMap.put ('\u2021', "\u00e6");
	    phonemeMap.put ('\u2026', "\u028c");
	    phonemeMap.put ('\u2030', "\u00f0");
	    phonemeMap.put ('\u2039', "d\u0292");
	    phonemeMap.put ('\u20ac', "\u0254");
	    phonemeMap.put ('\u2116', "ao");
	}
}

/*
 * Named constants for punctuation characters. Most ASCII marks are paired with their fullwidth or
 * CJK counterpart so that code can check for either form. Braces have only the ASCII form.
 */
package app.util2;

public class PunctuationChars {
	public static final char colon = ':';
	public static final char fullwidthColon = '：';
	public static final char semicolon = ';';
	public static final char fullwidthSemicolon = '；';
	public static final char comma = ',';
	public static final char fullwidthComma = '，';
	
	/**
	 * Plain ASCII double quote, paired with the curly left and right quotation marks below.
	 */
	public static final char quote = '\"';
	public static final char leftDoubleQuote = '“';
	public static final char rightDoubleQuote = '”';
	
	public static final char questionMark = '?';
	public static final char fullwidthQuestionMark = '？';
	public static final char lessThan = '<';
	public static final char leftDoubleAngle = '《';
	public static final char greaterThan = '>';
	public static final char rightDoubleAngle = '》';
	
	public static final char openParen = '(';
	public static final char fullwidthOpenParen = '（';
	public static final char closeParen = ')';
	public static final char fullwidthCloseParen = '）';
	
	public static final char openBrace = '{';
	public static final char closeBrace = '}';

}

package com.calvarix.parser.style_parser_1_1.shopping;

/**
 * Has no fields or methods, so a list of these carries no data.
 */
public class ShoppingItem {
	
}

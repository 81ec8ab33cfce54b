/*
 * Declares an empty public class with no members beyond the implicit default constructor.
 */
package se.bribemex.wixly.commands;

public class CmdView { };

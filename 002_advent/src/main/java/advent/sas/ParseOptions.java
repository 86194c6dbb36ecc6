package advent.sas;

import java.util.Vector;

/**
 * Command-line options of SAServer and of the SNMP tools. values lines up with optionNames: a
 * slot that starts as "None" is a flag and becomes "Set" when the flag is given; a slot that
 * starts as null takes the argument after the option. Names match whole arguments, case
 * included. The other arguments stay, in order, in remArgs.
 */
public class ParseOptions
{
  public String[] remArgs;
  String usage;

  public ParseOptions(String[] args, String[] optionNames, String[] values, String usage)
  {
    this.usage = usage;
    boolean[] flag = new boolean[values.length];
    for (int j = 0; j < values.length; j++)
      flag[j] = "None".equals(values[j]);
    Vector rem = new Vector();
    for (int i = 0; i < args.length; i++)
    {
      int j = optionNames.length - 1;
      while (j >= 0 && !optionNames[j].equals(args[i]))
        j--;
      if (j < 0)
        rem.addElement(args[i]);
      else if (flag[j])
        values[j] = "Set";
      else if (i + 1 < args.length)
        values[j] = args[++i];
      else
        usage_error();
    }
    remArgs = new String[rem.size()];
    rem.copyInto(remArgs);
  }

  /** Prints the usage and ends the program. */
  public void usage_error()
  {
    System.err.println("Usage: " + usage);
    System.exit(1);
  }
}

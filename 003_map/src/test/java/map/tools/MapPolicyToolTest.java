/*
 * Drives the policy tool's windows to build entries from regions, places and signers, attach
 * permissions, save and reopen the store, edit it, and then checks what MapPolicy grants when it
 * reads the saved file. The helpers entryDialog, fill, newEntry and perm each fill one dialog in a
 * single event-thread call and then poll the tool's models, since clicks are only queued. The pt
 * field holds the tool made by openNew, which each test calls first.
 */
package map.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.security.PermissionCollection;
import java.util.Arrays;
import java.util.Vector;
import java.util.PropertyPermission;
import javax.swing.JOptionPane;
import map.security.AgentPermission;
import map.security.MapPolicy;
import map.security.MapPolicyTest;
import map.security.PolicyEntry;
import org.junit.Test;

/** The policy tool as a user drives it, and its store as MapPolicy reads it. */
public class MapPolicyToolTest {
  MapPolicyTool pt;

  /**
   * Host and port are typed and OK is pressed in the same event-thread call, so the dialog never
   * closes with half its input.
   */
  EntryDialog entryDialog(String host, String port) throws Exception {
    EntryDialog d = Ui.window(EntryDialog.class);
    Ui.edt(() -> {
      d.text_host.setText(host);
      d.text_port.setText(port);
      d.ok_button.doClick();
    });
    return d;
  }

  void newEntry(String region, String place, String signer) throws Exception {
    int before = pt.entries.size();
    Ui.click(pt, "New Entry");
    fill(Ui.window(EntryTool.class), region, place, signer);
    Ui.until("entry added", () -> pt.entries.size() == before + 1);
  }

  /**
   * Each region, place and signer is added through its own dialog and then selected, since the
   * entry takes only the selected items.
   */
  void fill(EntryTool et, String region, String place, String signer) throws Exception {
    Ui.click(et.add_reg);
    entryDialog(region, "");
    Ui.edt(() -> et.list_reg.setSelectedValue(region, true));
    Ui.click(et.add_pla);
    // A place is given as host:port; for example localhost:5000 becomes host localhost and port
    // 5000, and the list then shows it as localhost:5000.
    entryDialog(place.split(":")[0], place.split(":")[1]);
    Ui.edt(() -> et.list_pla.setSelectedValue(place, true));
    Ui.click(et.add_sig);
    SignerDialog sd = Ui.window(SignerDialog.class);
    Ui.edt(() -> {
      sd.text_host.setText(signer);
      sd.ok_button.doClick();
    });
    Ui.edt(() -> et.list_sig.setSelectedValue(signer, true));
    Ui.click(et.ok_button);
  }

  /**
   * Adding picks a permission type and target from lists; editing keeps the selected permission
   * and replaces only its actions.
   */
  void perm(boolean add, String type, String target, String action) throws Exception {
    int before = pt.permModel.size();
    Ui.click(pt, add ? "New Perm" : "Edit Perm");
    PermTool p = Ui.window(PermTool.class);
    Ui.edt(() -> {
      if (add) {
        p.list_perm.setSelectedValue(type, true);
        p.list_target.setSelectedValue(target, true);
      }
      p.action_text.setText(action);
      p.ok_button.doClick();
    });
    // Done when the list has grown by one on add, or kept its size on edit, and the dialog has
    // closed.
    Ui.until("permission set", () -> pt.permModel.size() == before + (add ? 1 : 0) && !p.isShowing());
  }

  /** Opens the tool on a new temporary home and presses New; returns the home. */
  File openNew() throws Exception {
    File home = Files.createTempDirectory("mptool").toFile();
    Ui.edt(() -> {
      pt = new MapPolicyTool(home.getPath());
      pt.show();
    });
    Ui.menu(pt, "New");
    return home;
  }

  @Test
  public void foreignUndoneAndRegionRenamedToATakenName() throws Exception {
    File home = openNew();
    Ui.click(pt, "New Entry");
    EntryTool et = Ui.window(EntryTool.class);
    // Ticking foreign twice leaves it off, so the entry keeps its region, which is tagged '+'.
    Ui.click(et.check_foreign);
    Ui.click(et.check_foreign);
    fill(et, "rega", "localhost:5000", "alice");
    Ui.until("entry added", () -> pt.entries.size() == 1);
    assertEquals('+', ((PolicyEntry) pt.entries.get(0)).tag_r);

    Ui.click(pt, "New Entry");
    EntryTool next = Ui.window(EntryTool.class);
    Ui.click(next.add_reg);
    entryDialog("regb", "");
    Ui.edt(() -> next.list_reg.setSelectedValue("regb", true));
    Ui.click(next.edit_reg);
    EntryDialog rename = Ui.window(EntryDialog.class);
    Ui.edt(() -> rename.text_host.setText("rega"));
    Ui.click(rename.ok_button);
    // Renaming regb to the taken name rega is refused with a message, and both regions stay as
    // they were.
    assertTrue(Ui.message(JOptionPane.OK_OPTION).startsWith("Region already exist"));
    assertEquals(Arrays.asList("rega", "regb"), Arrays.asList(next.regionModel.toArray()));
    // The new entry's tool already knows rega with its place from the first entry.
    assertTrue(((Vector) next.structure.get("rega")).contains("localhost:5000"));
  }

  @Test
  public void entriesAndGrantsAreSavedOpenedEditedAndEnforced() throws Exception {
    File home = openNew();
    newEntry("rega", "localhost:5000", "alice");
    Ui.edt(() -> pt.entry_list.setSelectedIndex(0));
    perm(true, "map.security.AgentPermission", null, "go,suspend");
    perm(true, "java.util.PropertyPermission", "user.home", "read");

    Ui.click(pt, "New Entry");
    EntryTool et = Ui.window(EntryTool.class);
    // A foreign entry is accepted with no region, place or signer chosen.
    Ui.click(et.check_foreign);
    Ui.click(et.ok_button);
    Ui.until("foreign entry", () -> pt.entries.size() == 2);
    Ui.edt(() -> pt.entry_list.setSelectedIndex(1));
    perm(true, "map.security.AgentPermission", null, "suspend");

    newEntry("regb", "otherhost:6000", "bob");
    Ui.edt(() -> pt.entry_list.setSelectedIndex(2));
    Ui.click(pt, "Remove entry");
    Ui.until("entry removed", () -> pt.entries.size() == 2);

    // With no name given, the store is saved as Untitled.pol in the user's home, with no password.
    File store = new File(System.getProperty("user.home"), "Untitled.pol");
    store.delete();
    Ui.menu(pt, "Save");
    Ui.until("saved store", () -> pt.saved);
    Ui.menu(pt, "New");
    Ui.until("empty list", () -> pt.entryModel.size() == 0);
    Ui.menu(pt, "Open");
    assertTrue(Ui.message(JOptionPane.NO_OPTION).startsWith("Would you save"));
    Ui.choose(store);
    Ui.until("opened store", () -> pt.entryModel.size() == 2);

    // edit: every signer of the first entry, and one more action
    Ui.edt(() -> pt.entry_list.setSelectedIndex(0));
    Ui.click(pt, "Edit entry");
    EntryTool edit = Ui.window(EntryTool.class);
    // Checking all signers turns the entry's signer tag into '*'.
    Ui.click(edit.check_all_sig);
    Ui.click(edit.ok_button);
    Ui.until("entry edited", () -> ((PolicyEntry) pt.entries.get(0)).tag_s == '*');
    Ui.edt(() -> pt.entry_list.setSelectedIndex(0));
    Ui.edt(() -> pt.perm_list.setSelectedIndex(0));
    perm(false, null, null, "go,suspend,resume");
    // Each permission row reads as type, " , ", then its actions.
    assertEquals("map.security.AgentPermission , go,suspend,resume", pt.permModel.get(0));
    Ui.edt(() -> pt.perm_list.setSelectedIndex(1));
    Ui.click(pt, "Remove Perm");
    Ui.until("permission removed", () -> pt.permModel.size() == 1);
    Ui.menu(pt, "Save");
    Ui.until("saved again", () -> pt.saved);

    // MapPolicy reads the same saved file, so the checks below test what the tool wrote.
    MapPolicy policy = new MapPolicy(store.getPath());
    PermissionCollection carol = policy.getPermissions(MapPolicyTest.agent("rega/localhost/carol", 5000));
    // An agent signed by someone other than alice still gets resume, because the entry now covers
    // all signers.
    assertTrue(carol.implies(new AgentPermission("resume")));
    assertFalse(carol.implies(new AgentPermission("dispose")));
    // The property permission was removed before the last save, so it is no longer granted.
    assertFalse(carol.implies(new PropertyPermission("user.home", "read")));
    PermissionCollection foreign = policy.getPermissions(MapPolicyTest.agent("Foreign", 5000));
    assertTrue(foreign.implies(new AgentPermission("suspend")));
    assertFalse(foreign.implies(new AgentPermission("go")));
    // The regb entry was removed before saving, so its agent gets nothing.
    assertFalse(policy.getPermissions(MapPolicyTest.agent("regb/otherhost/bob", 6000))
        .implies(new AgentPermission("suspend")));
  }
}

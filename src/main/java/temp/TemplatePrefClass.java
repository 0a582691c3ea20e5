package temp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Game settings, scores and board state kept as a single record in a record store. The length of
 * every array is set by resetDefaults, and that length decides how many values load and save
 * transfer.
 */
public class TemplatePrefClass
{
  /**
   * Name of the record store. A different name opens a different store, so data saved under this
   * one would no longer be loaded.
   */
  private static String s = "Master00002";
  private RecordStore rs;
  /**
   * Id of the saved record, or -1 while none has been read or written. save uses it to replace the
   * record instead of adding a second one.
   */
  private int id = -1;
  public boolean a_3 = true, b_2 = !a_3, c, d, e, f_4 = true;
  public int a_4 = 1;
  public int a_5[][], a_6[], b_3[];
  public boolean a_7[];
  public byte e_4, b_4 = 0, a_8, d_4, f_2, g_2 = 0;
  public byte[][][] a_9, b_5;
  public byte[] e_3, f_3, g;
  public byte[] a_10, b_6;
  public byte[] d_2;
  public byte[] c_2;
  public byte[][] c_4, a_11, b_7, e_2, d_3, f;
  public byte c_3;
  public byte g_3[][];
  public byte h[][];
  public byte h_2[];

  public TemplatePrefClass()
  {
    // load fills these arrays in place and uses their lengths as the record layout, so they must
    // be allocated first.
    a(false);
    load();
  }

  public final void load()
  {
    int i, j, h, r, q;
    byte[] buffer;
    try
    {
      rs = RecordStore.openRecordStore(s, true);
      RecordEnumeration re = rs.enumerateRecords(null, null, false);
      // Only the first record from the enumeration is read. With an empty store, every field keeps
      // its default.
      if (re.hasNextElement())
      {
        id = re.nextRecordId();
        buffer = rs.getRecord(id);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bais);
        // Fields are read in exactly the order save writes them. Any change to one method must be
        // made to the other, or every later field shifts. A short record throws after earlier
        // fields are already overwritten, which leaves a mix of saved and default values.
        a_3 = dis.readBoolean();
        a_4 = dis.readInt();
        b_2 = dis.readBoolean();
        // When def is true, only the three header fields are read and the rest stay at their
        // defaults, even though save always writes the full body.
        if (!a_3)
        {
          c = dis.readBoolean();
          for (i = 0; i < a_6.length; i++)
          {
            a_6[i] = dis.readInt();
          }
          for (i = 0; i < b_3.length; i++)
          {
            b_3[i] = dis.readInt();
          }
          for (i = 0; i < a_7.length; i++)
          {
            a_7[i] = dis.readBoolean();
          }
          d = dis.readBoolean();
          e = dis.readBoolean();
          a_8 = dis.readByte();
          b_4 = dis.readByte();
          for (i = 0; i < a_9.length; i++)
          {
            for (j = 0; j < a_9[i].length; j++)
            {
              for (h = 0; h < a_9[i][j].length; h++)
              {
                a_9[i][j][h] = dis.readByte();
              }
            }
          }
          for (i = 0; i < b_5.length; i++)
          {
            for (j = 0; j < b_5[i].length; j++)
            {
              for (h = 0; h < b_5[i][j].length; h++)
              {
                b_5[i][j][h] = dis.readByte();
              }
            }
          }
          for (i = 0; i < a_10.length; i++)
          {
            a_10[i] = dis.readByte();
          }
          for (i = 0; i < b_6.length; i++)
          {
            b_6[i] = dis.readByte();
          }
          for (i = 0; i < a_11.length; i++)
          {
            for (j = 0; j < a_11[i].length; j++)
            {
              a_11[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < c_2.length; i++)
          {
            c_2[i] = dis.readByte();
          }
          for (i = 0; i < b_7.length; i++)
          {
            for (j = 0; j < b_7[i].length; j++)
            {
              b_7[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < d_2.length; i++)
          {
            d_2[i] = dis.readByte();
          }
          c_3 = dis.readByte();
          for (i = 0; i < c_4.length; i++)
          {
            for (j = 0; j < c_4[i].length; j++)
            {
              c_4[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < d_3.length; i++)
          {
            for (j = 0; j < d_3[i].length; j++)
            {
              d_3[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < e_2.length; i++)
          {
            for (j = 0; j < e_2[i].length; j++)
            {
              e_2[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < f.length; i++)
          {
            for (j = 0; j < f[i].length; j++)
            {
              f[i][j] = dis.readByte();
            }
          }
          for (i = 0; i < e_3.length; i++)
          {
            e_3[i] = dis.readByte();
          }
          d_4 = dis.readByte();
          e_4 = dis.readByte();
          f_2 = dis.readByte();
          for (i = 0; i < f_3.length; i++)
          {
            f_3[i] = dis.readByte();
          }
          for (i = 0; i < g.length; i++)
          {
            g[i] = dis.readByte();
          }
          f_4 = dis.readBoolean();
          g_2 = dis.readByte();
          for (q = 0; q < g_3.length; q++)
          {
            // Rows are read with width a_12[0] - 1, matching the allocation in resetDefaults.
            // Changing a_12[0] changes the record size, and records saved before the change
            // no longer line up.
            for (r = 0; r < TemplateCanvas.a_12[0] - 1; r++)
            {
              g_3[q][r] = dis.readByte();
            }
          }
          for (q = 0; q < this.h.length; q++)
          {
            for (r = 0; r < TemplateCanvas.a_12[0] - 1; r++)
            {
              this.h[q][r] = dis.readByte();
            }
          }
          for (q = 0; q < h_2.length; q++)
          {
            h_2[q] = dis.readByte();
          }
        }
        dis.close();
      }
    } catch (Exception ex)
    {
      ex.printStackTrace();
    } finally
    {
      // Closed also with an empty store or when loading fails part way.
      try
      {
        rs.closeRecordStore();
      } catch (Exception ex)
      {
      }
    }
  }

  public final void save()
  {
    // get the byte array representation for it
    byte[] buffer;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // wrap a data output stream around it:
    DataOutputStream dos = new DataOutputStream(baos);
    int i, j, h, r, q;
    try
    {
      rs = RecordStore.openRecordStore(s, true);
      // write data into the streams:
      dos.writeBoolean(a_3);
      dos.writeInt(a_4);
      dos.writeBoolean(b_2);
      dos.writeBoolean(c);
      for (i = 0; i < a_6.length; i++)
      {
        dos.writeInt(a_6[i]);
      }
      for (i = 0; i < b_3.length; i++)
      {
        dos.writeInt(b_3[i]);
      }
      for (i = 0; i < a_7.length; i++)
      {
        dos.writeBoolean(a_7[i]);
      }
      dos.writeBoolean(d);
      dos.writeBoolean(e);
      dos.writeByte(a_8);
      dos.writeByte(b_4);
      for (i = 0; i < a_9.length; i++)
      {
        for (j = 0; j < a_9[i].length; j++)
        {
          for (h = 0; h < a_9[i][j].length; h++)
          {
            dos.writeByte(a_9[i][j][h]);
          }
        }
      }
      for (i = 0; i < b_5.length; i++)
      {
        for (j = 0; j < b_5[i].length; j++)
        {
          for (h = 0; h < b_5[i][j].length; h++)
          {
            dos.writeByte(b_5[i][j][h]);
          }
        }
      }
      for (i = 0; i < a_10.length; i++)
      {
        dos.writeByte(a_10[i]);
      }
      for (i = 0; i < b_6.length; i++)
      {
        dos.writeByte(b_6[i]);
      }
      for (i = 0; i < a_11.length; i++)
      {
        for (j = 0; j < a_11[i].length; j++)
        {
          dos.writeByte(a_11[i][j]);
        }
      }
      for (i = 0; i < c_2.length; i++)
      {
        dos.writeByte(c_2[i]);
      }
      for (i = 0; i < b_7.length; i++)
      {
        for (j = 0; j < b_7[i].length; j++)
        {
          dos.writeByte(b_7[i][j]);
        }
      }
      for (i = 0; i < d_2.length; i++)
      {
        dos.writeByte(d_2[i]);
      }
      dos.writeByte(c_3);
      for (i = 0; i < c_4.length; i++)
      {
        for (j = 0; j < c_4[i].length; j++)
        {
          dos.writeByte(c_4[i][j]);
        }
      }
      for (i = 0; i < d_3.length; i++)
      {
        for (j = 0; j < d_3[i].length; j++)
        {
          dos.writeByte(d_3[i][j]);
        }
      }
      for (i = 0; i < e_2.length; i++)
      {
        for (j = 0; j < e_2[i].length; j++)
        {
          dos.writeByte(e_2[i][j]);
        }
      }
      for (i = 0; i < f.length; i++)
      {
        for (j = 0; j < f[i].length; j++)
        {
          dos.writeByte(f[i][j]);
        }
      }
      for (i = 0; i < e_3.length; i++)
      {
        dos.writeByte(e_3[i]);
      }
      dos.writeByte(d_4);
      dos.writeByte(e_4);
      dos.writeByte(f_2);
      for (i = 0; i < f_3.length; i++)
      {
        dos.writeByte(f_3[i]);
      }
      for (i = 0; i < g.length; i++)
      {
        dos.writeByte(g[i]);
      }
      dos.writeBoolean(f_4);
      dos.writeByte(g_2);
      for (q = 0; q < g_3.length; q++)
      {
        for (r = 0; r < TemplateCanvas.a_12[0] - 1; r++)
        {
          dos.writeByte(g_3[q][r]);
        }
      }
      for (q = 0; q < this.h.length; q++)
      {
        for (r = 0; r < TemplateCanvas.a_12[0] - 1; r++)
        {
          dos.writeByte(this.h[q][r]);
        }
      }
      for (q = 0; q < h_2.length; q++)
      {
        dos.writeByte(h_2[q]);
      }

      // The record is 533 + 12 * (a_12[0] - 1) bytes. For example, it is 581 bytes when
      // a_12[0] is 5.
      buffer = baos.toByteArray();
      // The old record is deleted before the new one is added, so the store keeps one record, and
      // that is the one load picks.
      if (id != -1)
      {
        rs.deleteRecord(id);
      }
      // The new id is kept so the next save replaces this record.
      id = rs.addRecord(buffer, 0, buffer.length);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    } finally
    {
      // Closed also when saving fails part way.
      try
      {
        rs.closeRecordStore();
      } catch (Exception ex)
      {
      }
    }
  }

  public final void c()
  {
    // Passing true keeps completed, difficulty, wins and losses. The flags below are set after the
    // reset so it cannot clear them.
    a(true);
    c = true;
    a_7[0] = true;
  }

  public final void a(boolean reset)
  {
    int i, j;
    // Scores, difficulty and completed are cleared only on a full reset. Everything below is reset
    // either way.
    if (!reset)
    {
      c = false;
      e_4 = 1;
      // default score
      a_6 = new int[3];
      b_3 = new int[3];
      for (i = 0; i < a_6.length; i++)
      {
        a_6[i] = 0;
        b_3[i] = 0;
      }
    }
    b_4 = 0;
    d_4 = 0;
    a_9 = new byte[2][10][10];
    b_5 = new byte[2][10][10];
    for (i = 0; i < 10; i++)
    {
      for (j = 0; j < 10; j++)
      {
        a_9[0][i][j] = 0;
        a_9[1][i][j] = 0;
        b_5[0][i][j] = 0;
        b_5[1][i][j] = 0;
      }
    }
    a_10 = new byte[2];
    b_6 = new byte[2];
    for (i = 0; i < 2; i++)
    {
      a_10[i] = 4;
      b_6[i] = 4;
    }
    a_11 = new byte[2][4];
    b_7 = new byte[2][4];
    for (i = 0; i < 4; i++)
    {
      a_11[0][i] = 1;
      a_11[1][i] = 1;
      b_7[0][i] = 0;
      b_7[1][i] = 0;
    }
    // After the loop, column 0 of each shipEnd row is 0 and columns 1 to 3 are 1.
    a_11[0][0] = 0;
    a_11[1][0] = 0;
    c_2 = new byte[2];
    c_2[0] = 0;
    c_2[1] = 0;
    c_4 = new byte[2][6];
    d_3 = new byte[2][6];
    e_2 = new byte[2][6];
    f = new byte[2][6];
    for (i = 0; i < 6; i++)
    {
      c_4[0][i] = 0;
      c_4[1][i] = 0;
      e_2[0][i] = -1;
      d_3[0][i] = -1;
      e_2[1][i] = -1;
      d_3[1][i] = -1;
      // a_12 must have at least 6 entries.
      f[0][i] = TemplateCanvas.a_12[i];
      f[1][i] = TemplateCanvas.a_12[i];
    }
    e_3 = new byte[2];
    d_2 = new byte[2];
    a_7 = new boolean[2];
    for (i = 0; i < 2; i++)
    {
      e_3[i] = 6;
      d_2[i] = 0;
      a_7[i] = false;
    }
    d = true;
    e = true;
    f_2 = 0;
    f_3 = new byte[5];
    g = new byte[5];
    for (i = 0; i < f_3.length; i++)
    {
      f_3[i] = -1;
      g[i] = -1;
    }
    f_4 = true;
    // a_12[0] must be at least 1, or these sizes are negative.
    g_3 = new byte[6][TemplateCanvas.a_12[0] - 1];
    h = new byte[6][TemplateCanvas.a_12[0] - 1];
    h_2 = new byte[6];
    for (int p = 0; p < 6; p++)
    {
      for (int q = 0; q < TemplateCanvas.a_12[0] - 1; q++)
      {
        g_3[p][q] = -1;
        h[p][q] = -1;
      }
      h_2[p] = 0;
    }
    g_2 = 0;
  }

  public final void d()
  {
    // There is one row per entry of wins, which has 3 entries: wins, losses, then win percentage.
    a_5 = new int[3][3];
    for (int i = 0; i < a_6.length; i++)
    {
      a_5[i][0] = a_6[i];
      a_5[i][1] = b_3[i];
      // With no games played the percentage is 0, which avoids dividing by zero.
      if (b_3[i] + a_6[i] == 0)
      {
        a_5[i][2] = 0;
      }
      else
      {
        // The percentage is rounded down by integer division. For example, 2 wins and 1 loss give
        // 200 / 3 = 66.
        a_5[i][2] = 100 * a_6[i] / (b_3[i] + a_6[i]);
      }
    }
  }

}

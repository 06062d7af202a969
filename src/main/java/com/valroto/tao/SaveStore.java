/*
 * Persists twelve integers as one record in a named record store. getInstance builds the single
 * instance and loads the record, or writes an all-zero one into an empty store; unlock updates
 * entries and rewrites the record. The store is opened only around each read or write and is
 * closed in finally.
 */
package com.valroto.tao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.GameEngine;

public final class SaveStore
{
  private static SaveStore instance = null;

  private RecordStore store = null;

  /**
   * Stored as twelve 4-byte ints in order, a 48-byte record; a failed read leaves unread entries
   * at 0 because the exception is ignored.
   */
  private int[] values = new int[12];

  public static SaveStore getInstance()
  {
    SaveStore saveStore;
    if (instance == null)
    {
      instance = new SaveStore();
      saveStore = instance;
      saveStore.openStore();
      try {
        if (instance.getStore().getNumRecords() == 0) {
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          DataOutputStream out = new DataOutputStream(bytes);
          int i = 0; 
          for (;i < saveStore.values.length; i++) {
            out.writeInt(saveStore.values[i]);
          }
          byte[] data = bytes.toByteArray();
          
          saveStore.getStore().addRecord(data, 0, data.length);
        }
        else
        {
          // Record id 1 is the first record added, which is the one written on the empty-store
          // path or by unlock.
          byte[] data = saveStore.getStore().getRecord(1);
          ByteArrayInputStream bytes = new ByteArrayInputStream(data);
          DataInputStream in = new DataInputStream(bytes);
          for (int j = 0; j < saveStore.values.length; j++)
            saveStore.values[j] = in.readInt();
        }
      }
      catch (Exception e)
      {
      }
      finally
      {
        saveStore.closeStore();
      }
    }
    return instance;
  }

  private SaveStore() {
    // Field initializers run before this body, so the default name is always replaced by the
    // engine's; openStore rejects a null name or one under 2 characters.
    this.storeName = GameEngine.getInstance().getStoreName();
  }

  private String storeName = "fruitassss";

  private void openStore()
  {
    if ((this.storeName != null) && (this.storeName.length() >= 2)) {
      try {
        if (this.store != null) {
          return;
        }
        store = RecordStore.openRecordStore(this.storeName, true);
      }
      catch (RecordStoreNotOpenException e)
      {
        e.printStackTrace();
      }
      catch (RecordStoreException e)
      {
        e.printStackTrace();
      }
      return;
    }
    throw new IllegalArgumentException("Rms 库名未设置 或者 库名长度 <2");
  }

  private void closeStore()
  {
    if (this.store != null) {
      try {
        this.store.closeRecordStore();
      }
      catch (RecordStoreNotOpenException e)
      {
        e.printStackTrace();
      }
      catch (RecordStoreException e)
      {
        e.printStackTrace();
      }
      this.store = null;
    }
  }

  private RecordStore getStore()
  {
    if (this.store == null) {
      openStore();
    }
    return this.store;
  }

  public final int[] getValues()
  {
    // Entry 0 is raised from 0 to 1 in memory only; unlock is what writes values to the store.
    if (this.values[0] == 0)
      this.values[0] = 1;
    return this.values;
  }

  public final void unlock(int index)
  {
    this.values[index] = 2;
    // For unlock(3), entry 3 becomes 2 and entry 4 goes to 1 only if it was still 0; unlock(11)
    // has no following entry, and an index outside 0 to 11 throws before the store is touched.
    if ((index + 1 < this.values.length) && (this.values[(index + 1)] == 0))
      this.values[(index + 1)] = 1;
    openStore();
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      
      for (int i = 0; i < this.values.length; i++) {
        out.writeInt(this.values[i]);
      }
      byte[] data = bytes.toByteArray();
      if (getStore().getNumRecords() == 0) {
        getStore().addRecord(data, 0, data.length);
      }
      else
        getStore().setRecord(1, data, 0, data.length);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      closeStore();
    }
  }
}

package com.dralaria.baby.explorer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Goodbye screen shown after the menu closes; a tap on its picture closes it.
 */
public class Exit extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitpantalla);
		ImageView imagen = findViewById(R.id.imageView1);
		imagen.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}

// Replacement for ksoap2-android's SoapSerializationEnvelope (not on Maven Central): writes the SOAP 1.1 request
// from its SoapObject and reads the answer element into bodyIn, the texts of its child elements being its properties.
package org.ksoap2.serialization;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final int VER11 = 110;
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	private SoapObject bodyOut;

	/**
	 * The version is ignored in this stub, which always writes the SOAP 1.1 envelope namespace,
	 * unlike ksoap2, where the version chooses the envelope and encoding namespaces.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = (SoapObject) soapObject;
	}

	public byte[] createRequestData() throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element envelope = (Element) doc.appendChild(doc.createElementNS(ENV, "v:Envelope"));
			Element body = (Element) envelope.appendChild(doc.createElementNS(ENV, "v:Body"));
			Element call = (Element) body.appendChild(doc.createElementNS(bodyOut.namespace, "n0:" + bodyOut.name));
			for (int i = 0; i < bodyOut.propertyNames.size(); i++) {
				call.appendChild(doc.createElement(bodyOut.propertyNames.get(i)))
						.setTextContent(String.valueOf(bodyOut.propertyValues.get(i)));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
			return out.toByteArray();
		} catch (Exception e) {
			throw new IOException("Cannot write the SOAP request", e);
		}
	}

	/** Reads the answer; a SOAP Fault throws. */
	public void parseBody(InputStream in) throws IOException {
		Element answer;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			answer = firstElement(body.getFirstChild());
		} catch (Exception e) {
			throw new IOException("Not a SOAP answer", e);
		}
		if ("Fault".equals(answer.getLocalName())) {
			throw new IOException(answer.getTextContent().trim());
		}
		SoapObject result = new SoapObject(answer.getNamespaceURI(), answer.getLocalName());
		for (Element e = firstElement(answer.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
			result.addProperty(e.getLocalName(), e.getTextContent());
		}
		bodyIn = result;
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
